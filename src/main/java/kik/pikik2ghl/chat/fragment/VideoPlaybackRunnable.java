package kik.pikik2ghl.chat.fragment;

final class VideoPlaybackRunnable implements Runnable {
    public void run() {
        // The conversations fragment is disabled first, then set to the state held by the
        // listener.
        this.videoFragment.conversationsFragment.setEnabled(false);
        this.videoFragment.conversationsFragment.setState(this.videoFragment.conversationsState);
    }

    VideoPlaybackRunnable(ConversationsCreateListener createTimeout) {
        this.videoFragment = createTimeout;
    }

    final ConversationsCreateListener videoFragment;
}
