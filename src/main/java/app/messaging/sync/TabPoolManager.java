package app.messaging.sync;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.cache.entry.ConversationFilter;
import app.cache.entry.FlagFilter;
import app.cache.entry.LabelEntry;
import app.config.xml.XmlTreeReader;
import app.config.xml2.EncryptedPayload;
import app.crypto.TaskScheduler;
import app.error.SecureXmlPullParser;
import app.model.Candidate;
import app.model.Coordinate;
import app.model.Contact;
import app.model.EntryCache;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.StringStorage;

/**
 * The conversation manager: keeps the conversations (one per other side, by its jid, the
 * messages' title) with their messages in the string store, takes the messages the chat
 * connection reads into them, sends the app's messages (each with a fresh 16-byte per-message
 * key) through the connection, and keeps the unread counts and the read state.
 */
public final class TabPoolManager implements kik.app.chat.conversation.TabPoolManager {
    /** The conversations by their id; the map is also the lock of the lists below. */
    final Map conversationsById = new Hashtable();
    final StringStorage sink;
    final SecureRandom random = new SecureRandom();
    private final TaskScheduler timer;
    private final KeyEncoder contacts;
    private final Map<String, Integer> unread = new Hashtable<String, Integer>();
    private int lastSeenCount;
    private int shownMissedCount;
    private final TaskChangeNotifier conversationUpdates = new TaskChangeNotifier(this);
    private final TaskChangeNotifier messageUpdates = new TaskChangeNotifier(this);
    private final TaskChangeNotifier messageEvents = new TaskChangeNotifier(this);
    private final TaskChangeNotifier refresh = new TaskChangeNotifier(this);
    private final TaskChangeNotifier other = new TaskChangeNotifier(this);
    private final TaskChangeNotifier muteChanges = new TaskChangeNotifier(this);
    private final TaskChangeNotifier typingEvents = new TaskChangeNotifier(this);

    public TabPoolManager(TaskScheduler timer, KeyEncoder contacts, StringStorage sink) {
        this.timer = timer;
        this.contacts = contacts;
        this.sink = sink;
        Hashtable stored = sink.getMessages();
        for (Object key : stored.keySet()) {
            register((EntryCache) stored.get(key));
        }
    }

    /** Takes a conversation the store gave. */
    final void register(EntryCache conversation) {
        if (conversation != null) {
            this.conversationsById.put(conversation.getName(), conversation);
        }
    }

    /** Tells the lists that the conversations changed (the conversation-update bus carries messages). */
    final void flush() {
        this.refresh.dispatch(null);
    }

    /**
     * Reads one message stanza from the chat connection (the parser stands on its start tag) into
     * its conversation; the connection hands over every stanza that is not a reply.
     */
    public final void receive(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        XmlTreeReader reader = new XmlTreeReader() {
        };
        reader.parse(parser);
        Candidate message = reader.getRoot();
        if (message == null) {
            return;
        }
        String id = message.getTitle();
        // The other side types (or stopped): the flag alone, not a message.
        FlagFilter typing = (FlagFilter) ConversationFilter.toItem(message, 6);
        if (typing != null) {
            String typist = typing.isEnabled() ? id : null;
            EntryCache conversation = findSession(id);
            if (conversation != null) {
                conversation.setPendingId(typist);
            }
            this.typingEvents.dispatch(new String[]{id, typist});
            flush();
            return;
        }
        add(message);
        synchronized (this.conversationsById) {
            Integer count = this.unread.get(id);
            this.unread.put(id, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
        }
        this.messageEvents.dispatch(message);
        flush();
    }

    /** Adds a message to its conversation and to the store. */
    private EntryCache add(Candidate message) {
        EntryCache conversation = loadKey(message.getTitle());
        Vector messages = conversation.getMessages();
        messages.add(message);
        conversation.rebuildEntries(messages);
        // A content message's pictures go to the store's files first; the message keeps their names.
        this.sink.storeMessageContent(message);
        this.sink.hasMessage(message);
        this.sink.storeEntry(conversation, message);
        this.messageUpdates.dispatch(message);
        return conversation;
    }

    /** A conversation with someone not in the contacts (a new chat). */
    private boolean isPeer(EntryCache c) {
        if (this.contacts == null) {
            return false;
        }
        Contact contact = this.contacts.makeRecord(c.getName(), false);
        return contact == null || !contact.isSelected();
    }

    private List<EntryCache> split(List<EntryCache> list, boolean peers) {
        List<EntryCache> out = new ArrayList<EntryCache>();
        for (EntryCache c : list) {
            if (isPeer(c) == peers) {
                out.add(c);
            }
        }
        return out;
    }

    private int sumUnread(List<EntryCache> list) {
        int total = 0;
        for (EntryCache c : list) {
            total += countUnread(c.getName());
        }
        return total;
    }

    private List<EntryCache> collect(boolean unreadOnly, boolean mutedOnly) {
        List<EntryCache> list = new ArrayList<EntryCache>();
        synchronized (this.conversationsById) {
            for (Object o : this.conversationsById.values()) {
                EntryCache c = (EntryCache) o;
                if (unreadOnly && countUnread(c.getName()) == 0) {
                    continue;
                }
                if (mutedOnly && !c.isEnabled()) {
                    continue;
                }
                list.add(c);
            }
        }
        // Newest first.
        Collections.sort(list, new Comparator<EntryCache>() {
            public int compare(EntryCache a, EntryCache b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    private static long lastTime(EntryCache c) {
        Candidate last = c.getLastEntry();
        return last == null ? 0L : last.getTimestamp();
    }

    private int countUnread(String id) {
        Integer count = this.unread.get(id);
        return count == null ? 0 : count.intValue();
    }

    private void read(EntryCache conversation) {
        if (conversation != null && this.unread.remove(conversation.getName()) != null) {
            flush();
        }
    }

    // ---- Named2

    @Override
    public final void acceptConversation(String conversationId) {
        loadKey(conversationId);
        flush();
    }

    @Override
    public final void leaveConversation(String conversationId) {
        // The group is left on the server too (the roster manager's request).
        this.contacts.leaveConversation(Coordinate.parse(conversationId));
        removeConversation(conversationId);
    }

    @Override
    public final void deleteConversation(String conversationId) {
        removeConversation(conversationId);
    }

    // ---- SecureChannel

    @Override
    public final void removeConversation(String conversationId) {
        EntryCache conversation;
        synchronized (this.conversationsById) {
            conversation = (EntryCache) this.conversationsById.remove(conversationId);
            this.unread.remove(conversationId);
        }
        if (conversation != null) {
            for (Object m : conversation.getMessages()) {
                this.sink.removeMessage((Candidate) m);
            }
            conversation.clear();
            flush();
        }
    }

    /** The conversation with this id, made when there is none. */
    @Override
    public final EntryCache loadKey(String name) {
        synchronized (this.conversationsById) {
            EntryCache conversation = (EntryCache) this.conversationsById.get(name);
            if (conversation == null) {
                conversation = new EntryCache(name);
                this.conversationsById.put(name, conversation);
            }
            return conversation;
        }
    }

    @Override
    public final EntryCache findSession(String name) {
        return name == null ? null : (EntryCache) this.conversationsById.get(name);
    }

    /** Adds a message of the app's (a picture on its way) to its conversation before it is sent. */
    @Override
    public final void setListener(Candidate message) {
        add(message);
        flush();
    }

    /**
     * Sends a message of the app's: it gets a fresh per-message key, joins its conversation (when
     * not there yet) and goes to the chat connection; the deferred settles with the server's reply.
     */
    @Override
    public final Deferred openEnvelope(Candidate message) {
        if (message.getPayload() == null) {
            byte[] payload = new byte[16];
            this.random.nextBytes(payload);
            message.setPayload(payload);
        }
        EntryCache conversation = findSession(message.getTitle());
        if (conversation == null || !conversation.getMessages().contains(message)) {
            add(message);
            flush();
        }
        EncryptedPayload request = new EncryptedPayload(message);
        Deferred sent = this.timer.submitTask(request);
        // The lists refresh once the server has taken it, or not.
        sent.addListener(new PoolReleaseCallback(this, message, request));
        return sent;
    }

    /**
     * A message the server refused shows the error receipt (state 600); when no answer came, the
     * connection's outbox keeps its request, to be written once the connection is up again, and
     * the message keeps its state, waiting as any message being sent.
     */
    final void failed(Candidate message, EncryptedPayload unanswered) {
        EntryCache conversation = findSession(message.getTitle());
        if (conversation != null && unanswered == null) {
            conversation.updateEntry(message.getSender(), 600, this.sink);
            this.messageUpdates.dispatch(message);
        }
        if (unanswered != null) {
            ((kik.pikik2ghl.net.communicator.SessionManager) this.timer).addToOutbox(unanswered);
        }
    }

    @Override
    public final Deferred sealEnvelope(Candidate message) {
        return openEnvelope(message);
    }

    /** The user types in this conversation (true) or stopped (false): the other side is told by a message that holds only that flag. */
    @Override
    public final void setActive(EntryCache entry, boolean isTyping) {
        Candidate flag = Candidate.createText(entry.getName());
        // A key, as every message of the app's has: the reader keeps the attachments of a stanza with one.
        byte[] key = new byte[16];
        this.random.nextBytes(key);
        flag.setPayload(key);
        flag.addAttachment(new FlagFilter(isTyping));
        this.timer.submitTask(new EncryptedPayload(flag));
    }

    @Override
    public final void open(EntryCache conversation, int source) {
        read(conversation);
    }

    /** Marks the conversation read (the notification's action). */
    @Override
    public final boolean isExpired(EntryCache entry) {
        read(entry);
        return false;
    }

    /** Removes one message (by its id) from its conversation and the store. */
    @Override
    public final void deleteRecord(String name) {
        synchronized (this.conversationsById) {
            for (Object o : this.conversationsById.values()) {
                EntryCache c = (EntryCache) o;
                Vector messages = c.getMessages();
                for (Object m : messages) {
                    if (name.equals(((Candidate) m).getSender())) {
                        messages.remove(m);
                        c.rebuildEntries(messages);
                        this.sink.removeMessage((Candidate) m);
                        this.messageUpdates.dispatch(m);
                        return;
                    }
                }
            }
        }
    }

    /** The conversation's state: 1 accepted (a contact), 2 a new person's chat, 4 a group left or removed from. */
    @Override
    public final int countRecords(EntryCache entry) {
        Contact contact = this.contacts == null ? null : this.contacts.makeRecord(entry.getName(), false);
        if (contact instanceof kik.app.model.Entry && ((kik.app.model.Entry) contact).isHidden2()) {
            return 4;
        }
        return isPeer(entry) ? 2 : 1;
    }

    @Override
    public final boolean verifyToken(EntryCache entry, Candidate message) {
        return entry.getMessages().contains(message);
    }

    @Override
    public final List<EntryCache> listEntries() {
        return collect(false, false);
    }

    /** The contacts' conversations with unread messages. */
    @Override
    public final List listRecords() {
        return split(collect(true, false), false);
    }

    /** The new chats (not with contacts) with unread messages. */
    @Override
    public final List listPeers() {
        return split(collect(true, false), true);
    }

    @Override
    public final List listKeys() {
        return listEntries();
    }

    /** The unread messages of the contacts' conversations. */
    @Override
    public final int getTimeout() {
        return sumUnread(listRecords());
    }

    @Override
    public final int getPeerUnreadCount() {
        return sumUnread(listPeers());
    }

    @Override
    public final int getRetryCount() {
        return getMissedCount();
    }

    @Override
    public final boolean hasAlias(String alias) {
        return this.conversationsById.containsKey(alias);
    }

    @Override
    public final void removeAlias(String alias) {
        removeConversation(alias);
    }

    /** Reports a user: the report dialog passes the chat's messages only when "block" is ticked, and then the user is blocked. */
    @Override
    public final void registerPeers(Vector peers, Contact contact) {
        if (peers != null) {
            this.contacts.blockContact(contact.getJid());
        }
        flush();
    }

    @Override
    public final void writeRecord(String name, int value) {
        if (value <= 0) {
            this.unread.remove(name);
        } else {
            this.unread.put(name, Integer.valueOf(value));
        }
        flush();
    }

    @Override
    public final boolean isTrusted(Candidate message) {
        return !message.isOutgoing() || message.getPayload() != null;
    }

    @Override
    public final void reset() {
        synchronized (this.conversationsById) {
            this.conversationsById.clear();
            this.unread.clear();
        }
        flush();
    }

    @Override
    public final void clearPending() {
        this.unread.clear();
        flush();
    }

    @Override
    public final void flushBuffers() {
        flush();
    }

    @Override
    public final void disconnect() {
        this.timer.pause();
    }

    @Override
    public final void close() {
        this.timer.pause();
    }

    @Override
    public final void setName(String name) {
        loadKey(name);
    }

    // The events: conversations (the list), messages (added or removed), received messages,
    // refreshes; the rest carry nothing here.

    @Override
    public final EventBus3 getSessionKey() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getPublicKey() {
        return this.conversationUpdates.getBus();
    }

    @Override
    public final EventBus3 getCertificate() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getHandle() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getState() {
        return this.refresh.getBus();
    }

    /** The id of a conversation whose mute changed. */
    @Override
    public final EventBus3 getChannel() {
        return this.muteChanges.getBus();
    }

    @Override
    public final EventBus3 getKeyring() {
        return this.other.getBus();
    }

    /** The refreshes too (a chat read, accepted, ...): the notifications refresh on them. */
    @Override
    public final EventBus3 getIdentity() {
        return this.refresh.getBus();
    }

    @Override
    public final EventBus3 getSigner() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getDigest() {
        return this.messageUpdates.getBus();
    }

    @Override
    public final EventBus3 getNonce() {
        return this.messageEvents.getBus();
    }

    @Override
    public final EventBus3 getBuffer() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getSalt() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getCounter() {
        return this.refresh.getBus();
    }

    @Override
    public final EventBus3 getOwner() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getMetadata() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getHost() {
        return this.other.getBus();
    }

    // ---- the screens' conversation manager

    /** Mutes for 1 hour (0), until 8 am (1) or until unmuted (2). */
    @Override
    public final void applyOption(String conversationId, int option) {
        long end;
        if (option == 0) {
            end = System.currentTimeMillis() + 3600000L;
        } else if (option == 1) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            if (c.get(java.util.Calendar.HOUR_OF_DAY) >= 8) {
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            c.set(java.util.Calendar.HOUR_OF_DAY, 8);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            end = c.getTimeInMillis();
        } else {
            end = -1L;
        }
        loadKey(conversationId).setMuted(true, end);
        this.muteChanges.dispatch(conversationId);
        flush();
    }

    @Override
    public final void unmuteConversation(String conversationId) {
        loadKey(conversationId).setMuted(false, 0L);
        this.muteChanges.dispatch(conversationId);
        flush();
    }

    @Override
    public final void update(String conversationId) {
        // The lists read a changed conversation by its last message.
        EntryCache conversation = findConversation(conversationId);
        if (conversation != null && conversation.getLastEntry() != null) {
            this.conversationUpdates.dispatch(conversation.getLastEntry());
        }
    }

    @Override
    public final EntryCache getConversation(String conversationId) {
        return loadKey(conversationId);
    }

    @Override
    public final EntryCache findConversation(String conversationId) {
        return findSession(conversationId);
    }

    @Override
    public final EntryCache findEntry(String conversationId) {
        return findSession(conversationId);
    }

    /** 1 when the conversation has unread messages, 2 when it is muted. */
    @Override
    public final int getFlags(EntryCache conversation) {
        return (countUnread(conversation.getName()) > 0 ? 1 : 0) | (conversation.isEnabled() ? 2 : 0);
    }

    @Override
    public final int getItemType(EntryCache conversation) {
        return 0;
    }

    /** The messages are in memory from the start; the screens are told to show them (by the newest: this bus carries messages). */
    @Override
    public final void loadHistory(EntryCache conversation) {
        Candidate last = conversation.getLastEntry();
        if (last != null) {
            this.messageUpdates.dispatch(last);
        }
    }

    /** The "New people" section: chats with someone not in the contacts, not muted. */
    @Override
    public final List<EntryCache> getNewConversations() {
        List<EntryCache> list = split(collect(false, false), true);
        list.removeAll(collect(false, true));
        return list;
    }

    /** The "Suspected spam" section: muted chats with someone not in the contacts. */
    @Override
    public final List<EntryCache> getMissedConversations() {
        return split(collect(false, true), true);
    }

    /** The conversations screen's first (headerless) section: the chats with contacts. */
    @Override
    public final List<EntryCache> getRequests() {
        return split(collect(false, false), false);
    }

    @Override
    public final List getPrimaryConversations() {
        List list = collect(true, false);
        list.removeAll(collect(true, true));
        return list;
    }

    @Override
    public final List getSecondaryConversations() {
        return collect(true, true);
    }

    /** The ignored chats that the new chats screen clears: new people's chats never accepted... */
    @Override
    public final List getStale() {
        return getNewConversations();
    }

    /** ...and the muted ones (suspected spam). */
    @Override
    public final List getHidden() {
        return getMissedConversations();
    }

    @Override
    public final List getSnapshot() {
        return collect(true, false);
    }

    @Override
    public final void markRead(List conversations) {
        for (Object c : conversations) {
            read((EntryCache) c);
        }
    }

    @Override
    public final int getMissedCount() {
        return collect(true, false).size();
    }

    @Override
    public final int getLastSeenCount() {
        return this.lastSeenCount;
    }

    @Override
    public final void setLastSeenCount(int count) {
        this.lastSeenCount = count;
    }

    @Override
    public final void markMissedCountShown(int count) {
        this.shownMissedCount = count;
    }

    @Override
    public final EventBus3 getConversationUpdates() {
        return this.conversationUpdates.getBus();
    }

    @Override
    public final EventBus3 getMessageUpdates() {
        return this.messageUpdates.getBus();
    }

    @Override
    public final EventBus3 getMessageEvents() {
        return this.messageEvents.getBus();
    }

    @Override
    public final EventBus3 getRefreshObservable() {
        return this.refresh.getBus();
    }

    @Override
    public final EventBus3 getRefreshEvents() {
        return this.refresh.getBus();
    }

    /** A conversation whose state changed (mute), by its id: what the list and chat info read here. */
    @Override
    public final EventBus3 getRefreshCallbackSource() {
        return this.muteChanges.getBus();
    }

    @Override
    public final EventBus3 getSecondaryRefresh() {
        return this.refresh.getBus();
    }

    @Override
    public final EventBus3 getExtraRefresh() {
        return this.refresh.getBus();
    }

    @Override
    public final EventBus3 getTaskUpdates() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getClickEvents() {
        return this.other.getBus();
    }

    @Override
    public final EventBus3 getTypingEvents() {
        return this.typingEvents.getBus();
    }
}
