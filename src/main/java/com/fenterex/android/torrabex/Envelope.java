package com.fenterex.android.torrabex;

import android.net.Uri;

import com.fenterex.protocol.envelope.record.EnvelopeRecord;

/**
 * One smiley of the catalogue: its id, the set it belongs to (sender), its image URL (text), the
 * code it is sent as (label) and when it was added. read marks the smiley chosen for its set.
 */
public class Envelope {
    private final String messageId;
    private final String sender;
    private final String text;
    private final String label;
    private final long timestamp;
    private boolean read;

    protected Envelope(String messageId, String sender, String text, String label, long timestamp) {
        this.messageId = messageId;
        this.sender = sender;
        this.text = text;
        this.label = label;
        this.timestamp = timestamp;
    }

    public static Envelope create(String messageId, String sender, String text, String label, long timestamp) {
        return new Envelope(messageId, sender, text, label, timestamp);
    }

    /** The key as it goes into a smiley link: URL-encoded. */
    public static String wrapWithKey(String key) {
        return key == null ? null : Uri.encode(key);
    }

    public EnvelopeRecord toRecord() {
        return new EnvelopeRecord(messageId, sender, text, label, timestamp);
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getSender() {
        return sender;
    }

    public final String getText() {
        return text;
    }

    public final String getLabel() {
        return label;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void markRead() {
        this.read = true;
    }

    public final boolean isRead() {
        return read;
    }
}
