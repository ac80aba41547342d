/*
 * A request callback for a result map. On success it hands only the map's values, as a new list,
 * to the delegate's onEnvelopes; on failure it passes the cause to the stored Deferred.
 */
package com.fenterex.android.torrabex;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

import java.util.ArrayList;
import java.util.Map;

final class MapValuesCallback extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrin";

    final ProtectedDelegate sink;
    final Deferred reporter;

    MapValuesCallback(ProtectedDelegate handleMessage, Deferred messagesKey) {
        this.sink = handleMessage;
        this.reporter = messagesKey;
    }

    @Override
    public final void onValue(Object value) {
        // The value must be a Map. A null value throws NullPointerException on the next line.
        Map messages = (Map) value;
        // The keys are dropped, and the list follows the map's own iteration order.
        sink.delegate.onEnvelopes(new ArrayList(messages.values()));
    }

    @Override
    public final void onFailure(Throwable cause) {
        // Failures go only to the Deferred, and the delegate is not told.
        reporter.setFailure(cause);
    }
}
