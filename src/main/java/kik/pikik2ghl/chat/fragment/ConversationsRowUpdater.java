package kik.pikik2ghl.chat.fragment;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.os.Handler;

import com.fenterex.async.PairConsumer;

import app.model.EntryCache;
final class ConversationsRowUpdater extends PairConsumer {
    final ConversationsBaseFragment conversationsFragment;
    
    ConversationsRowUpdater(final ConversationsBaseFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        // A null row is allowed. Any other type here throws ClassCastException.
        final Candidate result = (Candidate) o2;
        final boolean matches = ConversationFilter.anyActive(result);
        final boolean b = this.conversationsFragment.pendingCount != 0;
        boolean b2 = false;
        if (result != null) {
            final EntryCache entry = this.conversationsFragment.conversationManager.findEntry(result.getTitle());
            // The header count is used as a bit mask against the entry's flags.
            b2 = (this.conversationsFragment.conversationManager.getFlags(entry) & this.conversationsFragment.getHeaderCount()) != 0x0;
        }
        final boolean b3 = matches && !b && b2;
        final Handler refreshHandler = this.conversationsFragment.refreshHandler;
        // Message 4 is sent only when the row matches the filter, nothing is pending and the flags
        // share a bit with the mask. A null row always sends 3.
        final int what = b3 ? 4 : 3;
        refreshHandler.sendEmptyMessage(what);
    }
}
