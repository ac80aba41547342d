/*
 * Declares a class visible only within this package that carries two private static final strings
 * and a constructor with an empty body, so it holds data but performs no operation.
 */
package org.spongycastle.jce.exception;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * Only this class may refer to this field by name, because it is private.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * An instance carries no state of its own, since every field here is static.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
