/*
 * Receives a string value and ignores the sender. The fragment first opens the value as a URL, and
 * then the same value is dispatched through the fragment's pageBridge. An argument that is not a
 * String fails at the cast before anything is dispatched.
 */
package com.fenterex.cards.web;

import com.fenterex.async.PairConsumer;

final class TitleListener extends PairConsumer<Object, Object> {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";

    TitleListener(CardsWebViewFragment cardsWebViewFragment) {
        this.fragment = cardsWebViewFragment;
    }

    @Override
    public final void accept(Object sender, Object value) {
        this.fragment.openUrl((String) value);
        // Gets the original Object rather than the cast String. Because it runs second, the bridge
        // sees the value only if openUrl returns without throwing.
        this.fragment.pageBridge.dispatch(value);
    }

    final CardsWebViewFragment fragment;
}
