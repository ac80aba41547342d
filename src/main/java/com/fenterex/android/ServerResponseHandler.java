/*
 * Callback that takes a value from the async layer, casts it to ServerMessage and steers the
 * MetricsStore it holds. A non-null message text is stored, then reported ready; a null response
 * calls initSession instead.
 */
package com.fenterex.android;

import com.fenterex.async.AbstractCallback;
import com.fenterex.android.ServerMessage;

final class ServerResponseHandler extends AbstractCallback {
    final MetricsStore manager;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";


    ServerResponseHandler(MetricsStore manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onValue(Object value) {
        // A value that is not a ServerMessage throws ClassCastException here, while null passes
        // the cast and leads to initSession.
        ServerMessage response = (ServerMessage)value;
        if(response != null) {
            String message = response.getMessage();
            // A non-null response whose message is null makes no call on the manager at all.
            if(message != null) {
                // The message is stored as the session before the session is reported ready.
                this.manager.storeSession(message);
                                this.manager.onSessionReady(message, true);
            }
        } else {
            this.manager.initSession();
        }
    }
}
