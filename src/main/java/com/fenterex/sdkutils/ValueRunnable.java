package com.fenterex.sdkutils;

/**
 * Posted by ViewCallbackHandler.onValue; hands the value on, on the view's thread.
 */
final class ValueRunnable<T> implements Runnable {
    final ViewCallbackHandler<T> parent;
    final T value;

    ValueRunnable(ViewCallbackHandler<T> parent, T value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final void run() {
        this.parent.listener.onValue(value);
    }
}
