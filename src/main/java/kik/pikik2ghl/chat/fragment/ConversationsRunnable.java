package kik.pikik2ghl.chat.fragment;

final class ConversationsRunnable implements Runnable {
    final KikConversationsFragment fragment;

    ConversationsRunnable(KikConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only reads the flag; the value is not used further.
        boolean pendingRefresh = this.fragment.pendingRefresh;
    }
}
