package kik.pikik2ghl.analytics;

import com.fenterex.crashreport.EventBatcher;

import kik.pikik2ghl.chat.KikApplication;

/**
 * The preferences' event log: the app's metrics batcher (the notification center's analytics).
 */
public class Tracker {

    public EventBatcher getEventLogger() {
        return KikApplication.getNotificationCenter().getAnalytics();
    }
}
