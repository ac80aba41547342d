package com.fenterex.async;

import java.util.concurrent.Callable;

/**
 * Passes values on to a {@link Deferred}; on failure, chains the {@link Deferred} returned by the callable into it.
 */
final class CallableCallback extends AbstractCallback {
    final Deferred callback;
    final Callable callable;

    CallableCallback(Deferred callback, Callable callable) {
        this.callback = callback;
        this.callable = callable;
    }

    @Override
    public final void onValue(Object value) {
        callback.setSuccess(value);
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            // A result that is not a Deferred throws ClassCastException, caught below.
            final Deferred nextCallback = (Deferred) callable.call();
            AsyncTasks.chain(nextCallback, callback);
        } catch (Exception e) {
            // Exceptions from the call, the cast or chaining fail the target instead of escaping.
            callback.setFailure(e);
        }
    }
}
