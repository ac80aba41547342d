/*
 * Handles the result of a page configuration request; on both success and failure it refreshes the
 * title from the WebView's current URL. It then asks cardsClient to find cards for the current URL
 * and title. On success, the config's script (if present) is first resolved against the fragment's
 * initialUrl and passed along. On failure, null is passed instead. Each path attaches its own
 * listener to the result of find.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;

final class PageSaveCallback extends AbstractCallback<Object> {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";

    PageSaveCallback(FragmentStartCallback fragmentStartCallback) {
      fragment = fragmentStartCallback;
    }

    @Override
    public final void onValue(Object value) {
        WebBridge.PageConfig pageConfig = (WebBridge.PageConfig) value;
        String script = pageConfig.getScript();
        if (script != null) {
            // A null script is passed on unchanged, so find receives null here, just as it does in
            // onFailure.
            script = CardWebView.resolveUrl(script, fragment.fragment.initialUrl);
        }
        fragment.fragment.updateTitle(fragment.fragment.webView.getUrl());
        fragment.fragment.cardsClient.find(fragment.fragment.webView.getUrl(), fragment.fragment.webView.getTitle(), script).addListener(new WebErrorCallback(this));
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.fragment.updateTitle(fragment.fragment.webView.getUrl());
        fragment.fragment.cardsClient.find(fragment.fragment.webView.getUrl(), fragment.fragment.webView.getTitle(), null).addListener(new ErrorThrowingCallback2(this));
    }

    final FragmentStartCallback fragment;
}
