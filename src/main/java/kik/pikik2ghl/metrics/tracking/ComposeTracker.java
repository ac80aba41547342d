package kik.pikik2ghl.metrics.tracking;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import kik.app.model.chat.ChatMessageItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Times a compose session, from the compose screen opening with a chat to its closing.
 */
public final class ComposeTracker {
    private static final Logger LOG = LoggerFactory.getLogger(ComposeTracker.class);
    private static final Set<String> openSessions = new HashSet<>();

    private ComposeTracker() {
    }

    /** The session's record: a content item with a key of its own. */
    public static ChatMessageItem createMessageItem() {
        return new ChatMessageItem((String) null);
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static synchronized String newSessionId() {
        String id = UUID.randomUUID().toString();
        openSessions.add(id);
        return id;
    }

    /** Logs how long the session of the record ran, from its start time until now. */
    public static void logSession(ChatMessageItem item, long startedAt) {
        LOG.info("compose session {} ran {} ms", item == null ? null : item.getKey(), currentTimestamp() - startedAt);
    }

    public static synchronized void endSession(String sessionId) {
        openSessions.remove(sessionId);
    }
}
