package kik.pikik2ghl.services;

import com.fenterex.crashreport.EventBatcher;

import kik.pikik2ghl.chat.KikApplication;

/**
 * What the edit-text and modal preferences report their changes and dialogs to: the app's metrics
 * batcher.
 */
public class PreferenceHost {

    public EventBatcher getTracker() {
        return KikApplication.getNotificationCenter().getAnalytics();
    }

    public EventBatcher getModalHost() {
        return getTracker();
    }
}
