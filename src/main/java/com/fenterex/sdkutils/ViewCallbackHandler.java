/*
 * Relays the five overridden RequestCallback events to an AbstractCallback by posting a small
 * Runnable to a View for each one, so the listener is called on that view's UI thread, not the
 * thread that raised the event.
 */
package com.fenterex.sdkutils;

import android.view.View;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.RequestCallback;

final class ViewCallbackHandler<T> extends RequestCallback<T>
{
    final View hostView;
    final AbstractCallback<T> listener;

    ViewCallbackHandler(View view, AbstractCallback<T> listener)
    {
        this.hostView = view;
        this.listener = listener;
    }

    @Override
    public final void onCancel()
    {
        this.hostView.post(new FinishRunnable(this));
    }

    @Override
    public final void onComplete()
    {
        this.hostView.post(new CompleteRunnable(this));
    }

    @Override
    public final void onError( final Throwable error)
    {
        // Error and failure stay separate events, each posted with its own runnable carrying the
        // throwable.
        this.hostView.post(new ErrorRunnable(this, error));
    }

    @Override
    public final void onFailure( final Throwable error)
    {
        this.hostView.post(new FailureRunnable(this, error));
    }

    @Override
    public final void onValue( final T value)
    {
        this.hostView.post(new ValueRunnable(this, value));
    }
}
