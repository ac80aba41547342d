/*
 * Holds two text constants and an empty constructor, and nothing in the class reads either
 * constant, so it carries no behavior of its own.
 */
package com.fenterex.cards.web.abtesting;

class CreditNotice {
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String CREDITS = "TorraBex courtesy of Quillfern";

    /**
     * The empty constructor sets no state.
     */
    public CreditNotice() {}
}
