/*
 * Adapts the plugin's JSON conversion to the Transformer interface, so a message in an
 * asynchronous chain can be mapped to JSON as one step. transform casts its input to Message and
 * returns the result of XDataPlugin.toJsonObject, using the method name and result type fixed at
 * construction. It sends nothing itself; delivery is left to whatever consumes the returned value.
 */
package com.fenterex.cards.web.config;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.Transformer;

final class PluginCallWrapper implements Transformer {

    final XDataPlugin plugin;
    /**
     * Passed unchanged to toJsonObject on every transform call, together with resultType.
     */
    final String methodName;
    final Class resultType;

    PluginCallWrapper(XDataPlugin plugin, String methodName, Class resultType){
        this.plugin = plugin;
        this.methodName = methodName;
        this.resultType = resultType;
    }

    @Override
    public final Object transform(Object resultDataSte) {
        // The input must be an Message, or a ClassCastException is thrown.
        return plugin.toJsonObject(methodName, (Message) resultDataSte, resultType);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? " +
            "TorraBex written by Tallowmere";

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
