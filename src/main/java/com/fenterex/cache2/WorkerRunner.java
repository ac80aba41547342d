package com.fenterex.cache2;

import com.fenterex.async.Deferred;

/**
 * Runs the store's first-start task off the main thread, then completes done, which lets the
 * request queues start (unless the 5 s limit has already done so).
 */
final class WorkerRunner implements Runnable {
    final StorageManager owner;
    final Deferred done;

    WorkerRunner(StorageManager owner, Deferred done) {
        this.owner = owner;
        this.done = done;
    }

    @Override
    public final void run() {
        try {
            owner.initTask.run();
        } finally {
            done.setSuccess(null);
        }
    }
}
