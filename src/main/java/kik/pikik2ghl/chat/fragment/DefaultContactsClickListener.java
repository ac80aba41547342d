/*
 * A click listener for the default contacts list that forwards each click to the fragment's
 * logContactsImpression. It ignores the clicked view, so the same call is made whichever view it
 * is attached to. It keeps only the fragment it was built with.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class DefaultContactsClickListener implements View.OnClickListener {
	DefaultContactsClickListener(KikDefaultContactsListFragment defaultContactsFragment) {
		this.defaultContactsFragment = defaultContactsFragment;
	}

	final KikDefaultContactsListFragment defaultContactsFragment;

	@Override
	public final void onClick(View view) {
		defaultContactsFragment.logContactsImpression();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
