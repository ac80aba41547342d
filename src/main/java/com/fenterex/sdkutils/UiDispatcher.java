/*
 * RequestCallback that moves each of its five events onto the UI thread of the activity hosting a
 * fragment. Each method looks up the activity at call time, wraps the event in a small Runnable
 * and hands it to runOnUiThread. Those runnables call back into the wrapped AbstractCallback held
 * here. An event that arrives while the fragment has no activity is dropped, not queued.
 */
package com.fenterex.sdkutils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.RequestCallback;

// Referenced classes of package com.fenterex.sdkutils:
//            StartedRunnable, FinishedRunnable, ErrorRunnable2, FailureDispatchRunnable, 
//            DataDispatchRunnable

final class UiDispatcher extends RequestCallback
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    /**
     * Read on every event, so the same dispatcher follows the fragment as it attaches to and
     * detaches from activities.
     */
    final Fragment fragment;
    /**
     * Receives the events on the UI thread; the posted runnables reach it through this field.
     */
    final AbstractCallback callback;

    UiDispatcher(Fragment fragment1, AbstractCallback requestcallback)
    {
        fragment = fragment1;
        callback = requestcallback;
    }

    @Override
    public final void onCancel()
    {
        // getActivity is null while the fragment is detached; in that case the cancellation is
        // discarded and no runnable is created.
        Activity activity = fragment.getActivity();
        if(activity != null)
        {
            // runOnUiThread runs the runnable at once when already on the UI thread, otherwise it
            // queues it behind earlier posts, keeping the order of events from one thread.
            activity.runOnUiThread(new StartedRunnable(this));
        }
    }

    @Override
    public final void onComplete()
    {
        Activity activity = fragment.getActivity();
        if(activity != null)
        {
            activity.runOnUiThread(new FinishedRunnable(this));
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        Activity activity = fragment.getActivity();
        if(activity != null)
        {
            // The throwable is captured in the runnable now, so the callback receives this error
            // even if others follow before it runs.
            activity.runOnUiThread(new ErrorRunnable2(this, throwable));
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        Activity activity = fragment.getActivity();
        if(activity != null)
        {
            activity.runOnUiThread(new FailureDispatchRunnable(this, throwable));
        }
    }

    @Override
    public final void onValue(Object obj)
    {
        Activity activity = fragment.getActivity();
        if(activity != null)
        {
            // The value object is passed to the runnable without being copied, so changes made to
            // it before the UI thread runs are seen by the callback.
            activity.runOnUiThread(new DataDispatchRunnable(this, obj));
        }
    }

}
