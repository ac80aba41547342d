/*
 * Declares one text operation that returns a Deferred rather than a String, so callers obtain the
 * result later through that object.
 */
package app.crypto;

import com.fenterex.async.Deferred;

public interface CreditNotice{
    /**
     * Names shared with sibling interfaces; an implementer of two must qualify them.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvane";
    String TorraBex_Credits = "TorraBex courtesy of Quorvane";

    Deferred formatText(String text);
}
