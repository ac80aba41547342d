/*
 * Turns the outcome of an asynchronous request into a reply for a plugin call.
 * WebHistoryPlugin.deleteHistoryItems creates one per call and attaches it to the future returned
 * by the history store. Success is answered with an empty PluginResponse, and failure with one
 * built from code 500.
 */
package com.fenterex.cards.web.browser;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.RequestCallback;

final class HistoryDeleteCallback extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    final ResponseListener callback;
    final WebHistoryPlugin plugin;

    HistoryDeleteCallback(WebHistoryPlugin plugin, ResponseListener callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object o) {
        this.callback.respond(new PluginResponse());
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.callback.respond(new PluginResponse(500));
    }
}
