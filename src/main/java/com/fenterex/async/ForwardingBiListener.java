/*
 * Completes the wrapped deferred with a null success whenever any pair of values arrives, ignoring
 * both.
 */
package com.fenterex.async;

final class ForwardingBiListener extends PairConsumer {
    final Deferred deferred;

    ForwardingBiListener(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.deferred.setSuccess(null);
    }
}
