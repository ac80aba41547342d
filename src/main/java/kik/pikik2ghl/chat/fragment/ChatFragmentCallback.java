/*
 * Turns off the chat fragment's refreshing state when a cache entry arrives that is null or whose
 * name matches the current conversation's name.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

import app.model.EntryCache;

final class ChatFragmentCallback extends PairConsumer {
    final KikChatFragment fragment;
    ChatFragmentCallback(KikChatFragment this$0) {
        this.fragment = this$0;
    }
    @Override
    public final void accept(Object obj, Object obj2) {
        EntryCache entry = (EntryCache) obj2;
        // Only the second argument is used, and each null check keeps a missing name from counting
        // as a match.
        if (entry == null || (this.fragment.conversation != null && this.fragment.conversation.getName() != null && entry.getName() != null && entry.getName().equals(this.fragment.conversation.getName()))) {
            this.fragment.setRefreshing(false);
        }
    }
}
