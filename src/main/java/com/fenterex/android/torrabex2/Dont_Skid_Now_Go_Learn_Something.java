/*
 * Holds two private string constants, a notice and a credit line, plus an empty constructor; no
 * code in this class reads either constant.
 */
package com.fenterex.android.torrabex2;

class Dont_Skid_Now_Go_Learn_Something {
    /**
     * Joins four literals into one constant whose text matches the same-named field in
     * BlockingAsyncTask.
     */
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
            " TorraBex written by Example Author";
    private static final String TorraBex_Credits = "TorraBex courtesy of Example Author";

    public Dont_Skid_Now_Go_Learn_Something() {}
}
