/*
 * SmileyData holds a text string with int start and end fields, package-private and mutable, with
 * no methods, so code in this package reads and writes them directly.
 */
package kik.pikik2ghl.util;

final class SmileyData {
    String text;

    int start;

    int end;

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
