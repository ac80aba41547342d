package kik.pikik2ghl.chat.fragment;

final class VideoPlaybackRunnable implements Runnable {
    public void run() {
        // Back from the chat: the pending jump to the top is dropped, then the list shows the
        // conversation that was open.
        this.videoFragment.conversationsFragment.needsReselect = false;
        this.videoFragment.conversationsFragment.onConversationSelected(this.videoFragment.conversationsState);
    }

    VideoPlaybackRunnable(ConversationsCreateListener createTimeout) {
        this.videoFragment = createTimeout;
    }

    final ConversationsCreateListener videoFragment;
}
