/*
 * Places two private string constants in a package-private class whose public constructor does
 * nothing, so the type offers data to itself only and no callable behaviour.
 */
package org.spongycastle.jce.provider;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * Because it is private, code elsewhere in the package cannot read this constant directly.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * Creating an instance has no side effect, because the body is empty.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
