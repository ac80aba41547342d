/*
 * Opens a conversation when a row of the conversations list is tapped. The tapped position is
 * looked up in the list's current adapter, and the entry found there is handed to the fragment's
 * showConversation.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.EntryCache;

import android.view.View;
import android.widget.AdapterView;

final class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final KikConversationsFragment fragment;

    ConversationItemClickListener(final KikConversationsFragment kikConversationsFragment) {
        this.fragment = kikConversationsFragment;
    }

    /**
     * The position is resolved against conversationList's adapter rather than the adapterView
     * argument, so this listener assumes it is attached to that same list.
     */
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The position indexes the adapter directly. The cast assumes every item is a
        // EntryCache; any other item type throws ClassCastException.
        final EntryCache item = (EntryCache) fragment.conversationList.getAdapter().getItem(n);
        // The entry is passed on as returned, with no null check; the row view and row id are
        // unused.
        fragment.showConversation(item);
    }
}
