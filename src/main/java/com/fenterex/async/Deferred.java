/*
 * Holds a single-shot outcome behind a lock: complete() records state, result and failure once,
 * then notifies the queued listeners outside the lock. addListener queues a callback while
 * pending, or calls it at once after completion. notifyListener maps each final state to a pair of
 * callback methods and ends with onResult and onCancel.
 */
package com.fenterex.async;

import java.util.ArrayList;
import java.util.List;

/**
 * A deferred value starts off as pending and is completed once, either successfully, with a failure or by cancellation. Listeners
 * added before completion are notified when it completes; listeners added afterwards are notified right away.
 */
public class Deferred<T> extends FeatureFlags {
    public static final class State {
        public static final int FAILURE = 3;
        public static final int PENDING = 1;

        public static final int SUCCESS = 2;

        public static final int CANCELLED = 4;

        // All states in declaration order
        private static final int[] VALUES = {PENDING, SUCCESS, FAILURE, CANCELLED};

        public static int[] values() {
            // Cloning keeps callers from altering the shared VALUES array.
            return (int[]) VALUES.clone();
        }

        protected State() {
        }


    }

    /**
     * completed is only read or written under lock; state is volatile so the state query methods
     * can read it without locking.
     */
    private boolean completed;
    private volatile Throwable failure;

    private List listeners = new ArrayList();

    private Object lock = new Object();

    private volatile T result;
    private volatile int state = State.PENDING;

    public Deferred() {
    }

    /**
     * SUCCESS calls onValue then onStart, CANCELLED calls onComplete then onFailure with a null
     * failure, and FAILURE calls onError then onFailure; the finally pair runs even if one of
     * those throws.
     */
    private void notifyListener(final int newState, final AbstractCallback<? super T> listener) {
        try {
            if (newState == State.SUCCESS) {
                listener.onValue(result);
                listener.onStart();
                return;
            }
            if (newState == State.CANCELLED) {
                listener.onComplete();
                listener.onFailure(failure);
                return;
            }
            if (newState == State.FAILURE) {
                listener.onError(failure);
                listener.onFailure(failure);
            }
        } finally {
            listener.onResult(result);
            listener.onCancel();
        }
    }

    private void complete(int state, final T result, final Throwable failure) {
        List listeners = this.listeners;
        synchronized (lock) {
            // Only the first completion counts: setFailure after setSuccess leaves the state at
            // SUCCESS and notifies no one.
            if (this.completed) {
                return;
            }
            this.result = result;
            this.state = state;
            this.completed = true;
            this.failure = failure;
            // Once completed is set, addListener never reaches this list, so the captured copy is
            // the only one left to notify and clear.
            this.listeners = null;
        }
        // Listeners run outside the lock, so a callback may call addListener or complete on this
        // object without blocking.
        for (int i = 0; i < listeners.size(); i++) {
            notifyListener(state, (AbstractCallback) listeners.get(i));
        }
        listeners.clear();
    }

    public final AbstractCallback<? super T> addListener(final AbstractCallback<? super T> c) {
        synchronized (lock) {
            if (!this.completed) {
                this.listeners.add(c);
                return c;
            }
        }
        // completed was true under the lock, so state is already final when read here.
        notifyListener(this.state, c);
        return c;
    }

    public final T getResult() {
        return this.result;
    }

    public final void setFailure(final Throwable failure) {
        complete(State.FAILURE, null, failure);
    }

    @Override
    public final boolean isTrackingEnabled() {
        // True for any completed state, whether success, failure or cancellation.
        return this.state != State.PENDING;
    }

    @Override
    public final boolean isRetryEnabled() {
        return this.state == State.SUCCESS;
    }

    public final void cancel() {
        complete(State.CANCELLED, null, null);
    }

    @Override
    public final boolean isVerbose() {
        return this.state == State.FAILURE;
    }

    public final void setSuccess(final T result) {
        complete(State.SUCCESS, result, null);
    }

    @Override
    public final boolean isStrict() {
        return this.state == State.CANCELLED;
    }
}
