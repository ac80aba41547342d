/*
 * Asks the conversations fragment's requests adapter to refresh, and does nothing while that
 * adapter field is null.
 */
package kik.pikik2ghl.chat.fragment;

final class ConversationsRefreshRunnable2 implements Runnable {
    final KikConversationsFragment conversationsFragment;

    @Override
    public final void run() {
        if(this.conversationsFragment.requestsAdapter != null) {
            this.conversationsFragment.requestsAdapter.requestRefresh();
        }
    }

    ConversationsRefreshRunnable2(KikConversationsFragment fragment) {
        super();
        this.conversationsFragment = fragment;
    }
}
