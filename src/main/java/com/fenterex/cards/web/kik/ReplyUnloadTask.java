package com.fenterex.cards.web.kik;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.web.plugin.PluginResponse;

/**
 * Follow-up to a reply send. It reads the plugin and listener through its handler, so it shares
 * that handler's request.
 */
final class ReplyUnloadTask extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Pat Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pat Example";
    final MessageReplyHandler handler;

    @Override
    public final void onCancel() {
        // Deferred calls this last for every outcome of the send. The request is released first.
        // The caller then gets an empty response, but only if a listener exists.
        this.handler.plugin.isSending = false;
        if (this.handler.responseListener != null) {
            this.handler.responseListener.respond(new PluginResponse());
        }
    }

    ReplyUnloadTask(MessageReplyHandler messageReplyHandler) {
        this.handler = messageReplyHandler;
    }
}
