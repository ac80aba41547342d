package com.fenterex.async;

/**
 * Cancels the dispatcher of an {@link ExecutorCallbackHandler} when run.
 */
final class DelegatingRunnable implements Runnable {
    final ExecutorCallbackHandler task;

    DelegatingRunnable(ExecutorCallbackHandler task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The dispatcher is read when this runs, not when it is built.
        task.dispatcher.cancel();
    }
}
