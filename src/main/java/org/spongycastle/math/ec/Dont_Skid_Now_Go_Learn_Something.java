/*
 * Declares a class with package access that contains two private string constants and an empty
 * public constructor, so it stores fixed text and performs no work.
 */
package org.spongycastle.math.ec;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * The four string pieces form one constant expression, which the compiler evaluates into a
     * single literal.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * An empty body, so constructing the class neither reads nor writes any field.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
