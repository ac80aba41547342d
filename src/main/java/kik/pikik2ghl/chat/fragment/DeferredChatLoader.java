/*
 * Deferred task that loads the chat fragment's history when run, but only if it was created with
 * forceLoad true.
 */
package kik.pikik2ghl.chat.fragment;

final class DeferredChatLoader implements Runnable {
    public void run() {
        // The load is skipped whenever the fragment's loadHistoryOnResume flag is set.
        if(this.forceLoad && !this.chatFragment.loadHistoryOnResume)
            this.chatFragment.loadChatHistory();
    }

    DeferredChatLoader(KikChatFragment chatTask, boolean forceLoad) {
        this.chatFragment = chatTask;
        this.forceLoad = forceLoad;
    }

    final KikChatFragment chatFragment;
    final boolean forceLoad;
}
