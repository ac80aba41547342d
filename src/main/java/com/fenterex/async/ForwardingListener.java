/*
 * Relays an outcome into another deferred: a value becomes a null success, an error passes through
 * as failure, and onComplete cancels it.
 */
package com.fenterex.async;

final class ForwardingListener extends AbstractCallback {
    final Deferred deferred;

    ForwardingListener(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void onComplete() {
        this.deferred.cancel();
    }

    @Override
    public final void onValue(Object obj) {
        this.deferred.setSuccess(null);
    }

    @Override
    public final void onError(Throwable th) {
        this.deferred.setFailure(th);
    }
}
