package kik.pikik2ghl.services;

import com.fenterex.crashreport.EventBatcher;

import kik.pikik2ghl.chat.KikApplication;

/**
 * What the check-box preferences report their toggles and confirmations to: the app's metrics
 * batcher.
 */
public class ScopedService {

    public EventBatcher getDialogManager() {
        return KikApplication.getNotificationCenter().getAnalytics();
    }

    public EventBatcher getService() {
        return getDialogManager();
    }
}
