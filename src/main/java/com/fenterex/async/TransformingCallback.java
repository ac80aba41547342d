/*
 * Adapts callback events to a target Deferred. Each value becomes a new Deferred that is chained
 * into the target. Errors fail the target, and completion cancels it.
 */
package com.fenterex.async;

/**
 * Transforms each value into a {@link Deferred} and chains it into the target {@link Deferred}.
 */
final class TransformingCallback extends AbstractCallback {
    final Deferred callback;
    final Transformer transformer;

    TransformingCallback(Deferred callback, Transformer transformer) {
        this.callback = callback;
        this.transformer = transformer;
    }

    @Override
    public final void onValue(Object value) {
        // Exceptions thrown by transform, or by the cast to Deferred, fail the target instead of
        // reaching the caller.
        try {
            final Deferred nextCallback = (Deferred) transformer.transform(value);
            AsyncTasks.chain(nextCallback, callback);
        } catch (Exception e) {
            callback.setFailure(e);
        }
    }

    @Override
    public final void onError(Throwable error) {
        callback.setFailure(error);
    }

    @Override
    public final void onComplete() {
        callback.cancel();
    }
}
