package kik.app.crypto;

/**
 * The conversation manager the session hands out: accepts, leaves and deletes conversations by
 * their id.
 */
public interface Named2 {
    void acceptConversation(String conversationId);

    void leaveConversation(String conversationId);

    void deleteConversation(String conversationId);
}
