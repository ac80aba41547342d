package kik.pikik2ghl.app.cache;

import com.fenterex.async.AbstractCallback;

/**
 * Cancels the pending load when the chain is cancelled.
 */
final class CancelCallback extends AbstractCallback {

    final PendingLoad pending;

    CancelCallback(PendingLoad target) {
        this.pending = target;
    }

    @Override
    public void onCancel() {
        // This cancels only the handle held by the pending load.
        this.pending.handle.cancel();
    }

}
