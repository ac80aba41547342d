/*
 * Clears the metadata of a WebViewBrowserMetadataPlugin when the async operation it is attached to
 * fails. The plugin is supplied at construction and is the handler's only state. Only onFailure is
 * overridden, so other outcomes keep AbstractCallback's behaviour.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;

final class CacheErrorHandler extends AbstractCallback {
    final WebViewBrowserMetadataPlugin plugin;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";

    CacheErrorHandler(WebViewBrowserMetadataPlugin webViewBrowserMetadataPlugin) {
        this.plugin = webViewBrowserMetadataPlugin;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.plugin.clearMetadata();
    }

}
