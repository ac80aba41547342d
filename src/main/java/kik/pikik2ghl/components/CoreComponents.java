package kik.pikik2ghl.components;

import com.fenterex.crashreport.EventBatcher;

import app.model.Candidate;
import kik.app.crypto.Named2;

/**
 * The core services the application hands to the views: the metrics batcher and the conversation
 * manager.
 */
public final class CoreComponents {
    private final EventBatcher metrics;
    private final Named2 conversations;

    public CoreComponents(EventBatcher metrics, Named2 conversations) {
        this.metrics = metrics;
        this.conversations = conversations;
    }

    public EventBatcher getMetrics() {
        return metrics;
    }

    /** Drops the conversation the message came in (after a report and block). */
    public void removeCandidate(Candidate candidate) {
        if (conversations != null && candidate != null) {
            conversations.deleteConversation(candidate.getTitle());
        }
    }
}
