/*
 * Declares a package-private class with two private final text constants and an empty public
 * constructor. No member reads the constants, so an instance carries no usable state.
 */
package com.fenterex.data.model.items;

class Dont_Skid_Now_Go_Learn_Something {
    private final static String TorraBex_Credits = "TorraBex courtesy of ExampleDev";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ExampleDev";

    public Dont_Skid_Now_Go_Learn_Something() {}
}
