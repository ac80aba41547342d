package com.fenterex.android.torrabex;

/**
 * Has no behaviour of its own: two private string constants that this class never reads, and an
 * empty constructor.
 */
class Dont_Skid_Now_Go_Learn_Something {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    public Dont_Skid_Now_Go_Learn_Something() {}
}
