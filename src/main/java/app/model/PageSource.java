package app.model;

import com.google.u4d56u3ea4u40ffu4700u4074u4234u4beeu3ca0u432eu3e3f.u34e8u4125u49acu3de1u3dd5u485bu3e3cu3b52u38b8u43e0u4bffu3b23u35ccu3d89u3ed2u420du3731u3ec5u45a8.u4980u4529u467fu3558u3b0fu4072u4324u462au4409u36d1u3e97u4039u4ae0u3c9bu4bc6u46eb;

import java.util.Iterator;

/**
 * Supplies entries either all at once or narrowed by a key. Both methods return raw iterators, so
 * callers cast each element themselves.
 */
public abstract class PageSource {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";

    public abstract Iterator entries();

    public abstract Iterator entriesFor(u4980u4529u467fu3558u3b0fu4072u4324u462au4409u36d1u3e97u4039u4ae0u3c9bu4bc6u46eb key);
}
