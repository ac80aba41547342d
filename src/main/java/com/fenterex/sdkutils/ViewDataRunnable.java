/*
 * Posted by ViewEventHandler.onValue so the value reaches the Deferred through setSuccess on the
 * view's thread.
 */
package com.fenterex.sdkutils;

final class ViewDataRunnable<T> implements Runnable {
    final ViewEventHandler<T> parent;
    final T payload;

    ViewDataRunnable(ViewEventHandler<T> parent, T payload)
    {
        this.parent = parent;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        this.parent.listener.setSuccess(payload);
    }
}
