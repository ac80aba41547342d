/*
 * Implements the method-free status interface, so the class needs no methods and gets an implicit
 * no-argument constructor from the compiler.
 */
package org.spongycastle.ocsp;

public class UnknownStatus
    implements CertificateStatus
{
    /**
     * These private fields share names with the interface's public constants and hide them inside
     * this class, while the interface values stay reachable through CertificateStatus.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
                                                                   "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                                                                   "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material " +
                                                                   "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Halvane";
}
