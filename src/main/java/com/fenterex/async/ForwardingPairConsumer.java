package com.fenterex.async;

/**
 * Forwards the second value of each pair to an {@link EventBridge}.
 */
final class ForwardingPairConsumer extends PairConsumer {
    final EventBus2 key;
    final TaskChangeNotifier consumer;

    ForwardingPairConsumer(EventBus2 key, TaskChangeNotifier consumer) {
        this.key = key;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object k, Object v) {
        // Only the value is dispatched; the pair's key is not passed on.
        consumer.dispatch(v);
    }
}
