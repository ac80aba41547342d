/*
 * Async request callback for the pick-contact fragment. It takes the delivered value as a Bundle
 * and passes it to handleContactExtra.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class PickContactCallback
	extends RequestCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikPickContactFragment fragment;
	
	PickContactCallback(KikPickContactFragment kikpickcontactfragment)
	{
		fragment = kikpickcontactfragment;
	}

	@Override
	public final void onValue(Object obj)
	{
		// The cast throws ClassCastException if the value is not a Bundle. A null value passes the
		// cast and reaches the fragment as null.
		Bundle bundle = (Bundle)obj;
		fragment.handleContactExtra(bundle);
	}
}
