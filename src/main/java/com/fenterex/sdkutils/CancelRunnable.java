package com.fenterex.sdkutils;

/**
 * Cancels the deferred operation of the handler.
 */
final class CancelRunnable implements Runnable {
    final ViewEventHandler<?> handler;

    CancelRunnable(ViewEventHandler<?> handler)
    {
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // Posted by ViewEventHandler.onComplete, so completing the callback cancels the deferred.
        this.handler.listener.cancel();
    }
}
