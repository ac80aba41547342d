/*
 * Abstract source of entries, exposing a full iteration and an iteration narrowed by a protobuf
 * ByteString key. Subclasses decide what each iterator yields.
 */
package app.model;

import com.google.protobuf.ByteString;

import java.util.Iterator;

public abstract class PageSource {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";

    public abstract Iterator entries();

    /**
     * The iterators are raw, so callers must cast each element themselves.
     */
    public abstract Iterator entriesFor(ByteString key);
}
