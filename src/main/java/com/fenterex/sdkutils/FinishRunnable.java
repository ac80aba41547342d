/*
 * Posted by ViewCallbackHandler.onCancel so the listener's onCancel runs on the host view's
 * thread.
 */
package com.fenterex.sdkutils;

final class FinishRunnable implements Runnable
{
    final ViewCallbackHandler<?> parent;

    FinishRunnable(ViewCallbackHandler<?> parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        this.parent.listener.onCancel();
    }
}
