package com.fenterex.sdkutils;

final class DataDispatchRunnable implements Runnable
{
    final UiDispatcher parent;
    final Object payload;

    DataDispatchRunnable(UiDispatcher parent, Object payload)
    {
        this.parent = parent;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        // The payload is untyped and is passed to parent.callback.onValue unchecked.
        parent.callback.onValue(payload);
    }
}
