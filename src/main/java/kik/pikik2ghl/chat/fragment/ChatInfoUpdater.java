/*
 * Refreshes the chat info screen, and does nothing until its contact, adapter loader and button
 * list are all set.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

final class ChatInfoUpdater implements Runnable {
    final KikChatInfoFragment chatInfoFragment;
    ChatInfoUpdater(KikChatInfoFragment this$0) {
        this.chatInfoFragment = this$0;
    }
    @Override
    public final void run() {
        if (this.chatInfoFragment.contact != null && this.chatInfoFragment.adapterLoader != null && this.chatInfoFragment.buttonList != null) {
            // Only a system-account contact in exclude mode shows the not-in-group view; every
            // other contact gets the default view, then content setup, then loading, in that
            // order.
            if (!this.chatInfoFragment.contact.isSystemAccount() || !((Entry) this.chatInfoFragment.contact).isExcludeMode()) {
                this.chatInfoFragment.showDefaultView();
                this.chatInfoFragment.setupContent();
                this.chatInfoFragment.loadChatInfo();
            } else {
                this.chatInfoFragment.showGroupNotInGroupView();
            }
        }
    }
}
