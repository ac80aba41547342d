/*
 * Declares an interface that requires no methods and only exposes two string constants, so an
 * implementing class gains these names and nothing to implement.
 */
package org.spongycastle.jce.interfaces;

public interface ECPointEncoder
{
    /**
     * Implicitly public static final like every interface field, so code in any package can read
     * it through ECPointEncoder.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
            "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    String TorraBex_Credits = "TorraBex courtesy of Halvane";
}
