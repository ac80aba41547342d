/*
 * Declares a package-private class containing only two private string constants and an empty
 * public constructor, so it performs no work of its own.
 */
package com.googlecode.mp4parser.boxes.threegpp26244;

class Dont_Skid_Now_Go_Learn_Something
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvell";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvell";

    /**
     * Constructing an instance runs only Object's constructor and sets no state.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
