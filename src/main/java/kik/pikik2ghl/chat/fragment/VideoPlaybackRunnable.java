package kik.pikik2ghl.chat.fragment;

final class VideoPlaybackRunnable implements Runnable {
    public void run() {
        // The conversations list is refreshed first (without a forced scroll), then scrolled to
        // the conversation held by the listener.
        this.videoFragment.conversationsFragment.setMuted(false);
        this.videoFragment.conversationsFragment.onConversationSelected(this.videoFragment.conversationsState);
    }

    VideoPlaybackRunnable(ConversationsCreateListener createTimeout) {
        this.videoFragment = createTimeout;
    }

    final ConversationsCreateListener videoFragment;
}
