/*
 * Keeps a message and a credit string as private compile-time constants in a package-private class
 * whose one constructor takes no arguments and runs no statements.
 */
package org.spongycastle.math.ntru.polynomial;

class Dont_Skid_Now_Go_Learn_Something
{
    /**
     * The value is fixed at compile time from joined literals and is the same for every instance
     * because the field is static.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";

    /**
     * Reachable only from this package despite being public, because the class has default access.
     */
    public Dont_Skid_Now_Go_Learn_Something() {}
}
