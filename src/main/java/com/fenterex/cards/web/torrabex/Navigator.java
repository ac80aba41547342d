/*
 * Declares the two screen-sleep controls that ScreenController implements, plus two constants that
 * implementing classes inherit. Callers pair keepScreenOn with a later allowScreenSleep to hold
 * the screen awake for a stretch.
 */
package com.fenterex.cards.web.torrabex;

public interface Navigator {
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

    void allowScreenSleep();

    void keepScreenOn();
}
