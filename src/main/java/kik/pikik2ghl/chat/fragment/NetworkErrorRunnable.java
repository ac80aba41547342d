/*
 * Runnable that reports a network failure by showing a message dialog on the chat info fragment,
 * reached through the observer's chain of host fields.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;

final class NetworkErrorRunnable implements Runnable {
    public void run() {
        // The title is a fixed string resource, and the body is the text ErrorMessages gives for
        // the stored throwable.
        this.infoFragment.host.fragment.fragment.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_network_unavailable), ErrorMessages.getErrorMessage(this.error));
    }

    NetworkErrorRunnable(ChatInfoObserver infoTask, Throwable error) {
        this.infoFragment = infoTask;
        this.error = error;
    }

    final ChatInfoObserver infoFragment;
    final Throwable error;
}
