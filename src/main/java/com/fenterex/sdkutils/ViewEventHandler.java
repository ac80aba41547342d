/*
 * Relays RequestCallback events onto a Deferred by posting runnables to a View, so the Deferred is
 * settled on the view's UI thread.
 */
package com.fenterex.sdkutils;

import android.view.View;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

final class ViewEventHandler<T> extends RequestCallback<T>
{
    final View hostView;
    final Deferred<T> listener;

    ViewEventHandler(View view, Deferred<T> listener)
    {
        this.hostView = view;
        this.listener = listener;
    }

    @Override
    public final void onComplete()
    {
        // Completion is turned into a cancel of the Deferred, posted like the other events.
        this.hostView.post(new CancelRunnable(this));
    }

    @Override
    public final void onError( final Throwable error)
    {
        this.hostView.post(new ExceptionRunnable(this, error));
    }

    @Override
    public final void onValue( final T value)
    {
        this.hostView.post(new ViewDataRunnable<T>(this, value));
    }
}
