/*
 * Bridges an async result into a CacheRequest. onValue takes a Pair2, loads a stored value from
 * target's registry under target.key using a copy of that pair, and settles target.callback with
 * the stored value and the pair's second element, or with a RuntimeException if nothing loads.
 * Errors fail the listener, and completion cancels it.
 */
package com.fenterex.cache;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class ListenerResponse extends AbstractCallback {
    final CacheRequest target;
    final boolean flag;
    final Deferred listener;


    ListenerResponse(CacheRequest request, boolean flag, Deferred listener) {
        this.target = request;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        if(this.listener != null) {
            this.listener.cancel();
        }

    }

    @Override
    public final void onError(Throwable error) {
        if(this.listener != null) {
            this.listener.setFailure(error);
        }

    }

    @Override
    public final void onValue(Object value) {
        Pair2 pair = (Pair2)value;
        Object stored;
        // Both outcomes need a non-null listener, so without one target.callback is left
        // unsettled.
        if((stored = this.target.registry.load(this.target.key, new Pair2(pair.getFirst(), pair.getSecond()))) != null && this.listener != null) {
            this.target.callback.setSuccess(new Pair2(stored, pair.getSecond()));
        } else if(this.listener != null) {
            this.target.callback.setFailure(new RuntimeException());
        }

    }
}
