/*
 * Declares two string constants and no methods; as interface fields they are implicitly public,
 * static and final, so implementing classes can refer to them by simple name.
 */
package org.bouncycastle.jce.interfaces;

public interface ECPointEncoder
{
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Jamie Doe";

    String TorraBex_Credits = "TorraBex courtesy of Jamie Doe";
}
