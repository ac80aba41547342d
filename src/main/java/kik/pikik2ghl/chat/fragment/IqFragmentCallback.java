/*
 * Sends the outcome of a request back to a KikIqFragmentBase. A value posts DismissDialogTask to
 * the UI thread. An error posts ErrorHandlingRunnable with the Throwable. Both depend on the
 * fragment still having an Activity.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Activity;

import com.fenterex.async.RequestCallback;

final class IqFragmentCallback extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

		/**
		 * Each posted runnable receives this callback, so it can reach the fragment.
		 */
		final KikIqFragmentBase fragment;

    @Override
    public final void onValue(Object obj)
    {
        Activity activity = fragment.getActivity();
        // getActivity returns null when the fragment is not attached. In that case a value is
        // dropped without any action.
        if (activity != null)
        {
            activity.runOnUiThread(new DismissDialogTask(this));
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        Activity activity = fragment.getActivity();
        // The error and this callback are both passed on, so the runnable can decide on the UI
        // thread how to report the error.
        if (activity != null)
        {
            activity.runOnUiThread(new ErrorHandlingRunnable(this, throwable));
        } else
        {
            // With no Activity to post to, the default dialog is shown at once, on whichever
            // thread delivered the error.
            fragment.showDefaultDialog();
        }
    }

    IqFragmentCallback(KikIqFragmentBase fragment)
    {
        super();
        this.fragment = fragment;
    }
}
