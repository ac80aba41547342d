/*
 * Handles the URL reported for a reload. It normalizes the URL, keeping its fragment, stores it as
 * initialUrl and then calls the fragment's static dispatchClear. Unlike the load handler, it does
 * not touch the title or the browser plugin.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;

final class UrlReloadCallback extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String           TorraBex_Credits                   = "TorraBex courtesy of Quillmark";
    final CardsWebViewFragment            webFragment;

    UrlReloadCallback(final CardsWebViewFragment webFragment) {
        super();
        this.webFragment = webFragment;
    }

    @Override
    public final void accept(final Object source, final Object result) {
        this.webFragment.initialUrl = CardWebView.normalizeKeepFragment((String) result);
        CardsWebViewFragment.dispatchClear(this.webFragment);
    }
}
