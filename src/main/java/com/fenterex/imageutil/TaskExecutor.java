/*
 * Runs submitted Callables one at a time on a single background thread. Each caller gets a
 * Deferred that later receives the task's result or the Throwable it threw.
 */
package com.fenterex.imageutil;

import com.fenterex.async.Deferred;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    private static final class CallableTask implements Runnable {
        protected final Deferred result;
        protected final Callable task;

        protected CallableTask(final Deferred result, final Callable task) {
            super();
            this.result = result;
            this.task = task;
        }

        /**
         * Catches Throwable rather than just Exception, so errors also reach the Deferred instead
         * of ending the task unseen.
         */
        @Override
        public final void run() {
            try {
                final Object res = this.task.call();
                this.result.setSuccess(res);
            } catch (Throwable e) {
                this.result.setFailure(e);
            }
        }

    }
    
    public final Deferred submit(final Callable task) {
        synchronized (this) {
            final Deferred result = new Deferred();
            // Returns before the task runs; tasks execute in submission order.
            this.executor.submit(new CallableTask(result, task));
            return result;
        }
    }
}
