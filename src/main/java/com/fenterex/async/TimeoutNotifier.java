package com.fenterex.async;

import java.util.concurrent.TimeoutException;

/**
 * Fails a {@link Deferred} with a {@link TimeoutException} when run.
 */
final class TimeoutNotifier implements Runnable {
    final Deferred callback;

    TimeoutNotifier(Deferred callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A new exception on each run; it carries no message.
        callback.setFailure(new TimeoutException());
    }
}
