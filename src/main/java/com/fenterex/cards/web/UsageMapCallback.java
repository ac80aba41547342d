/*
 * Starts cache eviction for a CardWebView from a map of origins to their storage usage. When the
 * map arrives, the callback rebuilds the view's history of origins so that the keys of
 * CardWebView.loadedAppCaches come last. It stores the loader's app cache result as loadStartTime,
 * then asks WebStorage for the first origin's usage through the view's uploadCallback, which
 * carries the chain onward.
 */
package com.fenterex.cards.web;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import java.util.ArrayList;
import java.util.Map;

import com.fenterex.cards.web.CardWebViewLoader;

final class UsageMapCallback implements ValueCallback {
    final CardWebView webView;
    final WebStorage storage;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";

    UsageMapCallback(CardWebView cardWebView, WebStorage storage) {
        this.webView = cardWebView;
        this.storage = storage;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        Map usage = (Map)obj;
        if (usage != null) {
            this.webView.history = new ArrayList<>(usage.keySet());
            // Removing and then re-adding the loadedAppCaches keys moves them to the end and also
            // adds any the map lacks. For example, map keys iterating a, b, c with loaded keys b,
            // d give a, c, b, d.
            this.webView.history.removeAll(CardWebView.loadedAppCaches.keySet());
            this.webView.history.addAll(CardWebView.loadedAppCaches.keySet());
            // Resets the running total that the eviction step compares against cacheSpaceLimit.
            this.webView.loadStartTime = CardWebViewLoader.loadAppCache(this.webView.appCacheDir);
            // Does not start the chain if the map and loadedAppCaches are both empty. A
            // null map does nothing.
            if (!this.webView.history.isEmpty()) {
                String origin = (String)this.webView.history.get(0);
                this.storage.getUsageForOrigin(origin, this.webView.uploadCallback);
            }
        }
    }

}
