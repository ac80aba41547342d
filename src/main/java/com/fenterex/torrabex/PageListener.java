/*
 * Callback contract for two events, one passing a Task and one passing an int position; its two
 * String fields are implicitly public static final, so every implementor inherits them as
 * constants.
 */
package com.fenterex.torrabex;

import app.crypto.Task;

public interface PageListener {
    void onFragmentReady(Task task);

    void onPageChanged(int position);

    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvane";
    
    String TorraBex_Credits = "TorraBex courtesy of Norvane";

}
