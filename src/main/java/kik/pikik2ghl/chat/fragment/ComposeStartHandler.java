package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

/**
 * Result of the public group screen opened from compose: once the group is joined, compose
 * closes.
 */
final class ComposeStartHandler extends RequestCallback {
    final KikComposeFragment composeFragment;

    ComposeStartHandler(KikComposeFragment fragment) {
        this.composeFragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        composeFragment.finish();
    }
}
