/*
 * Refreshes a conversations fragment when an update for a candidate matters to it. accept casts
 * the value to a Candidate and returns early while the fragment needs a reselect. Otherwise it
 * refreshes only when a conversation filter is active for the candidate and the flags of the
 * conversation found by the candidate's title share a bit with the fragment's header count.
 */
package kik.pikik2ghl.chat.fragment;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ConversationsUpdateObserver extends ConversationsBaseRowHandler {

    ConversationsUpdateObserver(ConversationsBaseFragment fragment) {
        this.conversationsFragment = fragment;
    }

    final ConversationsBaseFragment conversationsFragment;

    @Override
    public final void accept(Object sender, Object value) {
        final Candidate candidate = (Candidate) value;
        // While a reselect is pending, no update triggers a refresh.
        if (this.conversationsFragment.needsReselect) return;
        // This is a bitwise AND, so a refresh needs at least one shared set bit: flags 6 with a
        // header count of 2 give 2 and refresh, while flags 4 with a count of 2 give 0 and do not.
        if (ConversationFilter.anyActive(candidate) && (this.conversationsFragment.conversationManager.getFlags(this.conversationsFragment.conversationManager.findConversation(candidate.getTitle())) & this.conversationsFragment.getHeaderCount()) != 0) {
            this.conversationsFragment.refreshConversations();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
