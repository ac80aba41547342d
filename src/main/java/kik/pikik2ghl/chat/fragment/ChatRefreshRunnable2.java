/*
 * Calls the chat fragment's refresh, so a refresh can be posted and run later.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatRefreshRunnable2 implements Runnable {
    final KikChatFragment chatFragment;

    @Override
    public final void run() {
        this.chatFragment.refresh();
    }

    ChatRefreshRunnable2(KikChatFragment fragment) {
        super();
        this.chatFragment = fragment;
    }
}
