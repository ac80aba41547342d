/*
 * Handles the outcome of a compose request: a failure shows a network-unavailable dialog with a
 * message built from the error, and a cancellation calls showDialog with null.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;

final class ComposeErrorCallback extends RequestCallback {
    final KikComposeFragment composeFragment;

    @Override
    public final void onFailure(Throwable error) {
        // The title is the same for every failure; only the message changes with the error.
        String title = this.composeFragment.getString(R.string.title_network_unavailable);
        this.composeFragment.showMessageDialog(title, ErrorMessages.getErrorMessage(error));
    }

    @Override
    public final void onCancel() {
        this.composeFragment.showDialog(null);
    }

    ComposeErrorCallback(KikComposeFragment fragment) {
        super();
        this.composeFragment = fragment;
    }
}
