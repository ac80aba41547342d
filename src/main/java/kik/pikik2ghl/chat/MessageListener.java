package kik.pikik2ghl.chat;

import app.model.Candidate;

/**
 * The message notifications as the application drives them (KikNotificationHandler).
 */
public interface MessageListener {
    /** A message was handled; wasActive tells whether its chat was open. */
    void onMessage(Candidate message, boolean wasActive);

    void onRefresh();

    void detach();

    void clearNotifications();
}
