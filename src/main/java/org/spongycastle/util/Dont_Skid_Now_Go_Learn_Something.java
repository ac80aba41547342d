/*
 * Keeps two private compile-time string constants in a class limited to this package, with an
 * empty public constructor and no methods.
 */
package org.spongycastle.util;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * The joined literals form one constant expression, so the full string is stored at compile
     * time.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * Performs no work, since every field is a static constant.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
