/*
 * Gives the chat message input focus, drops that focus again on API levels below 11 unless focus
 * is locked, and then allows focus on the chat fragment.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.sdkutils.AndroidVersion;

final class ChatFocusRunnable implements Runnable {
    final KikChatFragment chatFragment;

    @Override
    public final void run() {
        this.chatFragment.messageInput.requestFocus();
        if(!this.chatFragment.isFocusLocked && AndroidVersion.isSdkBefore(11)) {
            this.chatFragment.messageInput.clearFocus();
        }

        // This runs on every path, after any focus change.
        this.chatFragment.setFocusAllowed(true);
    }

    ChatFocusRunnable(KikChatFragment fragment) {
        super();
        this.chatFragment = fragment;
    }
}
