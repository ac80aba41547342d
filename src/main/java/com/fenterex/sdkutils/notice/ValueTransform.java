/*
 * Generic single-method contract that maps a value of type A to a result of type B; it also
 * declares two string constants, which as interface fields are implicitly public, static and
 * final.
 */
package com.fenterex.sdkutils.notice;

public interface ValueTransform<A, B> {
    public B transform(A value);
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
    String TorraBex_Credits = "TorraBex courtesy of Quorvel";

}
