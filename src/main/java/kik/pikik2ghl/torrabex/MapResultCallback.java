package kik.pikik2ghl.torrabex;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.util.Map;

final class MapResultCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsel";
    final SourceKey sourceKey;
    final Deferred dispatcher;
    final Deferred errorListener;

    MapResultCallback(SourceKey sourceKey, Deferred dispatcher, Deferred errorListener) {
        this.sourceKey = sourceKey;
        this.dispatcher = dispatcher;
        this.errorListener = errorListener;
    }

    @Override
    public final void onValue(Object value) {
        Map topicMap = (Map) value;
        // Loading is deferred until the dispatcher fires. This callback is handed to the task,
        // giving it access to sourceKey.
        this.dispatcher.addListener(new CacheLoadTask(this, topicMap));
    }

    @Override
    public final void onFailure(Throwable cause) {
        // Failures go to errorListener only; dispatcher is not touched, so no load task is queued.
        this.errorListener.setFailure(cause);
    }
}
