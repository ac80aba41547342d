/*
 * Callback that reports only whether an asynchronous operation succeeded, and discards any value
 * it carries. On success onValue sends an empty PluginResponse. On failure onFailure sends one
 * built with 500, and the failure reason is neither logged nor passed on.
 */
package com.fenterex.cards.web.config;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

final class StatusResponseHandler extends AbstractCallback {

    final XDataPlugin plugin;
    final ResponseListener callback;

    StatusResponseHandler(XDataPlugin plugin, ResponseListener callback){
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object result) {
        // The result value is ignored, so the listener gets no data, only the no-argument
        // response.
        callback.respond(new PluginResponse());
    }

    @Override
    public final void onFailure(Throwable reason) {
        // The value 500 is used whatever Throwable arrived, so every failure looks the same to the
        // listener.
        callback.respond(new PluginResponse(500));
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? " +
            "TorraBex written by Tallowmere";

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
