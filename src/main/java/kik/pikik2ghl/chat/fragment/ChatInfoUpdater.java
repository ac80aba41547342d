package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

final class ChatInfoUpdater implements Runnable {
    final KikChatInfoFragment chatInfoFragment;
    ChatInfoUpdater(KikChatInfoFragment this$0) {
        this.chatInfoFragment = this$0;
    }
    @Override
    public final void run() {
        // The update runs only once the conversation, loader and button list all exist. Otherwise
        // it is silently dropped.
        if (this.chatInfoFragment.conversation != null && this.chatInfoFragment.chatLoader != null && this.chatInfoFragment.buttonList != null) {
            // The cast is reached only for system accounts, because the left test short-circuits
            // for everyone else.
            if (!this.chatInfoFragment.conversation.isSystemAccount() || !((Entry) this.chatInfoFragment.conversation).isExcludeMode()) {
                this.chatInfoFragment.showDefaultView();
                this.chatInfoFragment.setupContent();
                this.chatInfoFragment.loadChatInfo();
            } else {
                this.chatInfoFragment.showGroupNotInGroupView();
            }
        }
    }
}
