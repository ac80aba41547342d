/*
 * Keeps two private constant strings in a class with default access, whose one constructor has an
 * empty body, so the class stores text but performs no computation.
 */
package org.spongycastle.jce.netscape;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * Static and final with a literal initializer, so its value is fixed when compiled and shared
     * by all instances.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * Takes no arguments and changes nothing, because the class has no instance fields.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
