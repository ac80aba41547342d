/*
 * Runs smiley insertion over the chat input's current text through the watcher's chat fragment,
 * and does nothing if either the smiley catalog or the input is null.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.SmileyManager;

final class ChatTextSyncRunnable implements Runnable {
    final MessageTextWatcher host;

    @Override
    public final void run() {
        if((this.host.chatFragment.smileyCatalog != null) && (this.host.chatFragment.messageInput != null)) {
            SmileyManager.insertSmiley(this.host.chatFragment.messageInput.getText());
        }
    }

    ChatTextSyncRunnable(MessageTextWatcher watcher) {
        super();
        this.host = watcher;
    }
}
