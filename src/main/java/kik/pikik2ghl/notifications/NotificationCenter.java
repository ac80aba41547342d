package kik.pikik2ghl.notifications;

import com.fenterex.crashreport.EventBatcher;

/**
 * The app's event tracking as the views see it (KikApplication.getNotificationCenter): the event
 * batcher, and tracking switched on or off.
 */
public interface NotificationCenter {
    EventBatcher getAnalytics();

    void enable();

    void disable();

    boolean isEnabled();
}
