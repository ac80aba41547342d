package kik.pikik2ghl.chat.fragment;

/**
 * Runs shortly after the media animation ends: the chat's messages are drawn again for the new
 * room they have.
 */
final class KikChatRefreshRunnable implements Runnable {
    final MediaAnimationListener listener;

    KikChatRefreshRunnable(MediaAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.chatFragment.refreshMessages();
    }
}
