package kik.core.auth.session;

import app.cache.entry.ConversationFilter;

/**
 * A message's smiley style: the name of the set its smileys are drawn from.
 */
public final class SessionData extends ConversationFilter {
    private final String value;

    public SessionData(String value) {
        super(2, false, false);
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
