/*
 * Terminal callback that converts an asynchronous Message result to JSON and delivers it to a
 * ResponseListener. onValue calls XDataPlugin.toJsonObject with the method name and result type
 * captured at construction, then wraps the returned object in a PluginResponse.
 */
package com.fenterex.cards.web.config;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import org.json.JSONObject;

final class PluginResultHandler extends AbstractCallback {

    final XDataPlugin plugin;
    /**
     * Fixed for the life of the handler, so one instance always converts with the same method name
     * and type.
     */
    final String methodName;
    final Class resultType;
    final ResponseListener callback;

    PluginResultHandler(XDataPlugin plugin, String methodName, Class resultType, ResponseListener callback){
        this.plugin = plugin;
        this.methodName = methodName;
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object resultDataSe) {
        // The value must be an Message. The conversion matches PluginCallWrapper's, but its
        // result is sent as the response instead of being returned.
        final JSONObject result = plugin.toJsonObject(methodName, (Message) resultDataSe, resultType);
        // No check is made on the converted object; whatever toJsonObject returns is wrapped and
        // sent, and a cast failure above means nothing is sent.
        callback.respond(new PluginResponse(result));
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? " +
            "TorraBex written by Tallowmere";

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
