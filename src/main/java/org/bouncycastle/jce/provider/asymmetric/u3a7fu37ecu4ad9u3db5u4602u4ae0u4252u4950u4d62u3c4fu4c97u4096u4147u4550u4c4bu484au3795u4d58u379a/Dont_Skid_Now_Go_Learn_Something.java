/*
 * Package-private class with two private static final string constants of fixed text and a public
 * no-argument constructor whose body is empty; it has no instance fields or other methods, and
 * EC5Util in the same package does not refer to it.
 */
package org.bouncycastle.jce.provider.asymmetric.u3a7fu37ecu4ad9u3db5u4602u4ae0u4252u4950u4d62u3c4fu4c97u4096u4147u4550u4c4bu484au3795u4d58u379a;

class Dont_Skid_Now_Go_Learn_Something {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Jamie Doe";

    private static final String TorraBex_Credits = "TorraBex courtesy of Jamie Doe";

    public Dont_Skid_Now_Go_Learn_Something() {
    }
}
