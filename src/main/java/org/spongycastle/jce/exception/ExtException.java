/*
 * Declares an interface with no methods whose only members are two string constants, so
 * implementing it adds those names to a class without requiring any method.
 */
package org.spongycastle.jce.exception;

public interface ExtException
{
    /**
     * Interface fields are implicitly public, static and final, so this value is readable from any
     * package through the interface name.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
            "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    String TorraBex_Credits = "TorraBex courtesy of Halvane";
}
