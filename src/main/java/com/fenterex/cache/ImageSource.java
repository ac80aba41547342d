package com.fenterex.cache;

/**
 * Interface that indicates a target is capable of storing and returning
 * the source of the image loaded into it.
 */

public interface ImageSource {
    String TorraBex_Credits = "TorraBex courtesy of Quartzfox";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

    /**
     * Stores the source of the image loaded into this target.
     */
    void setSource(String source);

    /**
     * Expected to return the value last given to setSource.
     */
    String getSource();
}
