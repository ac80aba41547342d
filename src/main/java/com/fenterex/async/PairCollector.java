package com.fenterex.async;

import java.util.List;

/**
 * Collects received values; once two have arrived, reports the second one as success to the
 * {@link CallbackDispatcher}. Errors are passed on and completion cancels the dispatcher.
 */
final class PairCollector extends AbstractCallback {
    final List items;
    final CallbackDispatcher delegate;

    PairCollector(List items, CallbackDispatcher delegate) {
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public final void onValue(Object value) {
        items.add(value);
        // Only the second arrival reports success; later values are still added but report
        // nothing.
        if (items.size() == 2) {
            delegate.setSuccess(value);
        }
    }

    @Override
    public final void onError(Throwable error) {
        delegate.setFailure(error);
    }

    @Override
    public final void onComplete() {
        delegate.cancel();
    }
}
