package kik.pikik2ghl.chat;

import android.graphics.Bitmap;

import app.model.Candidate;
import app.model.EntryCache;

/**
 * The message notifications as the application drives them (KikNotificationHandler).
 */
public interface MessageListener {
    /** A message was handled; wasActive tells whether its chat was open. */
    void onMessage(Candidate message, boolean wasActive);

    void onRefresh();

    void detach();

    void clearNotifications();

    /** The first message of a conversation arrived. */
    void notifyFirstMessage(EntryCache conversation, Candidate message);

    /** A content app's notice: its text, the link it opens, the message's id and an icon. */
    void showNotification(String text, String url, String messageId, Bitmap largeIcon);
}
