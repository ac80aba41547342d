/*
 * Calls showDefaultDialog on the chat info fragment whenever accept runs, ignoring both values it
 * receives.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class EntryAddedListener extends ConversationsBaseRowHandler {
    final KikChatInfoFragment fragment;
    EntryAddedListener(KikChatInfoFragment this$0) {
        this.fragment = this$0;
    }
    @Override
    public final void accept(Object obj, Object obj2) {
        this.fragment.showDefaultDialog();
    }
}
