/*
 * Package-private final subclass that adds nothing to CardWebView beyond a constructor that passes
 * its Context to super. Only code inside this package can create it.
 */
package com.fenterex.cards.web;

import android.content.Context;

final class CardsWebView extends CardWebView {
    CardsWebView(Context context) {
        super(context);
    }

    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private final static String TorraBex_Credits = "TorraBex courtesy of Tessaly";
}
