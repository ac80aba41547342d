package kik.pikik2ghl.chat.fragment;

import app.model.EntryCache;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * A handler that refreshes the fragment's conversations when an updated
 * conversation matches the fragment's flags.
 */
final class ConversationsRefreshCallback extends ConversationsBaseRowHandler {

    /**
     * Creates a new callback from the specified fragment.
     *
     * @param fragment the conversations-based fragment.
     */
    ConversationsRefreshCallback(ConversationsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object p1, Object p2) {
        String conversationKey = (String) p2;
        // While the fragment needs a reselect, updates are dropped before any conversation lookup
        // is made.
        if (fragment.needsReselect)
            return;

        EntryCache identity = fragment.conversationManager.getConversation(conversationKey);
        // The header count is used as a bit mask against the conversation's flags, and any shared
        // bit triggers a refresh. For example, flags 0b0110 with mask 0b0010 refresh, but with
        // mask 0b1000 they do not.
        if ((fragment.conversationManager.getFlags(identity) & fragment.getHeaderCount()) != 0) {
            fragment.refreshConversations();
        }
    }

    /** The conversations-based fragment. */
    final ConversationsBaseFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
