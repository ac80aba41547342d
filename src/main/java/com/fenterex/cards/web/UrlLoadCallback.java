/*
 * Handles the URL reported after a page load. It normalizes the URL, keeping its fragment, stores
 * it as the fragment's initialUrl, refreshes the title from it and, when a browser plugin is
 * attached, sends that plugin a resume event. The result must be a String.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;

final class UrlLoadCallback extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String           TorraBex_Credits                   = "TorraBex courtesy of Quillmark";
    final CardsWebViewFragment            webFragment;

    UrlLoadCallback(final CardsWebViewFragment webFragment) {
        super();
        this.webFragment = webFragment;
    }

    @Override
    public final void accept(final Object source, final Object result) {
        // initialUrl is assigned first because the title update reads it, and later option clicks
        // read it too.
        this.webFragment.initialUrl = CardWebView.normalizeKeepFragment((String) result);
        this.webFragment.updateTitle(this.webFragment.initialUrl);
        if (this.webFragment.browserPlugin != null) {
            this.webFragment.browserPlugin.sendResumeEvent();
        }
    }
}
