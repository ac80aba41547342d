/*
 * Adapts an asynchronous request result to a user-selection fragment. On failure it lets the base
 * callback run and then restores the fragment's query and focus. On success it passes the returned
 * Bundle to a static delivery method on the fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class SelectUserCallback extends RequestCallback
{
    final KikSelectUserFragment fragment;

    SelectUserCallback(KikSelectUserFragment kikSelectUserFragment)
    {
        super();
        fragment = kikSelectUserFragment;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        fragment.restoreQueryAndFocus();
    }

    @Override
    public final void onValue(Object obj)
    {
        // The value must be a Bundle or the cast throws ClassCastException; a null value passes
        // the cast and is delivered as null.
        Bundle bundle = (Bundle)obj;
        // The base handler runs before the fragment is touched, in both the success and the
        // failure path.
        super.onValue(bundle);
        KikSelectUserFragment.deliverAddedContact(fragment, bundle);
    }
	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
}
