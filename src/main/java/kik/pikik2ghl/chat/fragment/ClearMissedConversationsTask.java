/*
 * Removes every stale conversation and then every hidden one through the fragment's conversation
 * manager in doInBackground. It then refreshes the fragment's conversation list in onPostExecute,
 * once those removals have run.
 */
package kik.pikik2ghl.chat.fragment;

import java.util.List;

import app.model.EntryCache;
import kik.pikik2ghl.util.CompatAsyncTask;

final class ClearMissedConversationsTask extends CompatAsyncTask {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";
    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    final MissedConversationsFragment fragment;

    ClearMissedConversationsTask(MissedConversationsFragment missedConversationsFragment) {
        super();
        fragment = missedConversationsFragment;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Conversations are removed by name, so each EntryCache only needs to supply getName; the
        // stale list is processed fully before the hidden list is fetched.
        for (EntryCache entryCache : (List<EntryCache>) fragment.conversationManager.getStale()) {
            fragment.conversationManager.removeConversation(entryCache.getName());
        }
        for (EntryCache entryCache2 : (List<EntryCache>) fragment.conversationManager.getHidden()) {
            fragment.conversationManager.removeConversation(entryCache2.getName());
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Refreshing after the removals lets the displayed list drop the conversations that were
        // just deleted.
        fragment.refreshConversations();
    }
}
