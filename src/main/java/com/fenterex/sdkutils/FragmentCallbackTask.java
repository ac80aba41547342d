/*
 * Bridges RequestCallback events to a Deferred tied to a support Fragment, making sure the
 * Deferred is completed on the UI thread. Each callback looks up the fragment's current Activity
 * and, if there is one, posts a runnable through runOnUiThread. Values go through
 * SuccessDispatchRunnable to setSuccess, errors through ErrorDispatchRunnable to setFailure, and
 * completion through TaskRunnable.
 */
package com.fenterex.sdkutils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

final class FragmentCallbackTask extends RequestCallback<Object> {
    final Fragment fragment;
    final Deferred listener;

    FragmentCallbackTask(Fragment fragment, Deferred listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        // getActivity is null while the fragment is not attached to an Activity; the event is then
        // dropped, and this call does not complete the Deferred.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TaskRunnable(this));
        }
    }

    @Override
    public final void onError(Throwable what) {
        // Same attachment check as onComplete: with no Activity, the error is not delivered.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ErrorDispatchRunnable(this, what));
        }
    }

    @Override
    public final void onValue(Object value) {
        // The value is captured in the runnable now and handed to setSuccess later on the UI
        // thread.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SuccessDispatchRunnable(this, value));
        }
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
