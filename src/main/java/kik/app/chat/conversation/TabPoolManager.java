package kik.app.chat.conversation;

import com.fenterex.async.EventBus3;

import java.util.List;

import app.crypto.SecureChannel;
import app.model.EntryCache;
import kik.app.crypto.Named2;

/**
 * The conversation manager as the conversation, missed-conversation, chat info and chat screens
 * use it: the conversation lists, mute options, read state and the events that refresh them. It is
 * also the secure channel: the report dialog takes it as one.
 */
public interface TabPoolManager extends Named2, SecureChannel {
    /** Mutes for 1 hour (0), until 8 am (1) or until unmuted (2). */
    void applyOption(String conversationId, int option);

    void unmuteConversation(String conversationId);

    void update(String conversationId);

    /** The chat shows this conversation (source: what opened it): its messages are read. */
    void open(EntryCache conversation, int source);

    EntryCache getConversation(String conversationId);

    EntryCache findConversation(String conversationId);

    EntryCache findEntry(String conversationId);

    int getFlags(EntryCache conversation);

    int getItemType(EntryCache conversation);

    void loadHistory(EntryCache conversation);

    List<EntryCache> getNewConversations();

    List<EntryCache> getMissedConversations();

    List<EntryCache> getRequests();

    List getPrimaryConversations();

    List getSecondaryConversations();

    List getStale();

    List getHidden();

    List getSnapshot();

    void markRead(List conversations);

    int getMissedCount();

    int getLastSeenCount();

    void setLastSeenCount(int count);

    void markMissedCountShown(int count);

    EventBus3 getConversationUpdates();

    EventBus3 getMessageUpdates();

    EventBus3 getMessageEvents();

    EventBus3 getRefreshObservable();

    EventBus3 getRefreshEvents();

    EventBus3 getRefreshCallbackSource();

    EventBus3 getSecondaryRefresh();

    EventBus3 getExtraRefresh();

    EventBus3 getTaskUpdates();

    EventBus3 getClickEvents();

    /** The other side's typing: {conversation id, the typist's jid, or null when they stopped}. */
    EventBus3 getTypingEvents();
}
