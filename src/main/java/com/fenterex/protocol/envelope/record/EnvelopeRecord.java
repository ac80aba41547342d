package com.fenterex.protocol.envelope.record;

/** The stored form of a smiley envelope: its five values. */
public final class EnvelopeRecord {
    public final String messageId;
    public final String sender;
    public final String text;
    public final String label;
    public final long timestamp;

    public EnvelopeRecord(String messageId, String sender, String text, String label, long timestamp) {
        this.messageId = messageId;
        this.sender = sender;
        this.text = text;
        this.label = label;
        this.timestamp = timestamp;
    }
}
