package com.fenterex.sdkutils;

/**
 * Posted by ViewCallbackHandler.onComplete; passes the completion on, on the view's thread.
 */
final class CompleteRunnable implements Runnable {
    final ViewCallbackHandler<?> parent;

    CompleteRunnable(ViewCallbackHandler<?> parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.listener.onComplete();
    }
}
