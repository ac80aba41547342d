package kik.pikik2ghl;

import com.fenterex.async.AbstractCallback;

final class ResetTask extends AbstractCallback {
    final PushRegistrar store;

    ResetTask(PushRegistrar store) {
        this.store = store;
    }

    @Override // com.fenterex.async.AbstractCallback
    public final void onCancel() {
        // On cancel, the pending token is cleared under the handler's lock.
        synchronized (this.store.handler.lock) {
            this.store.handler.deferred = null;
        }
    }
}
