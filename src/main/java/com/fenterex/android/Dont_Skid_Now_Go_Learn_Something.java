/*
 * Declares a package-private class with two private static string constants and a public
 * no-argument constructor.
 */
package com.fenterex.android;

class Dont_Skid_Now_Go_Learn_Something {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

    /**
     * The constructor body is empty, and both fields are static, so an instance carries no state
     * of its own.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
