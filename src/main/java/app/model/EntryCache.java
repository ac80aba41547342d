package app.model;

import app.crypto.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A conversation: the other side's name (a jid) and its messages, oldest first.
 */
public class EntryCache {
    private final String name;
    private final Vector messages = new Vector();
    private boolean muted;
    private long muteEnd;
    // The jid of the contact typing in this conversation, or null.
    private String pendingId;

    public EntryCache(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * A copy, so callers may keep it while the conversation changes.
     */
    /** True while the conversation is muted. */
    public final boolean isEnabled() {
        return muted;
    }

    /** When the mute ends (ms); -1 mutes until unmuted. */
    public final long getTimeout() {
        return muteEnd;
    }

    public final void setMuted(boolean muted, long muteEnd) {
        this.muted = muted;
        this.muteEnd = muteEnd;
    }

    /**
     * True when the other side, looked up in the contact store, has messages not yet read.
     */
    public final boolean isVisibleTo(kik.app.crypto.KeyEncoder contacts) {
        Contact contact = contacts.makeRecord(name, false);
        return contact != null && contact.getUnreadCount() > 0;
    }

    public final String getPendingId() {
        return pendingId;
    }

    public final void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public final Vector getMessages() {
        synchronized (messages) {
            return new Vector(messages);
        }
    }

    public final Candidate getLastEntry() {
        synchronized (messages) {
            return messages.isEmpty() ? null : (Candidate) messages.lastElement();
        }
    }

    /**
     * Replaces the messages with the given ones, in their order.
     */
    public final void rebuildEntries(Vector entries) {
        synchronized (messages) {
            messages.clear();
            messages.addAll(entries);
        }
    }

    public final void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * Moves the message with this id to the given state (see Candidate.updateSequence) and
     * writes it back through the store. An unknown id changes nothing.
     */
    public final void updateEntry(String id, int sequence, DataStore store) {
        Candidate found = null;
        synchronized (messages) {
            for (Object message : messages) {
                if (id != null && id.equals(((Candidate) message).getSender())) {
                    found = (Candidate) message;
                    break;
                }
            }
        }
        if (found != null) {
            found.updateSequence(sequence);
            store.copyEntry(this, found);
        }
    }
}
