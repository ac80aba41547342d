/*
 * Turns a click on any view into a call to finishWithError on the add-contact fragment that the
 * listener holds from construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class AddContactClickListener
		implements View.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final KikAddContactFragment addContactFragment;

	@Override
	public final void onClick(View inView)
	{
		// The clicked view is ignored, so the same listener can be attached to several views of
		// the screen and each ends the fragment the same way.
		addContactFragment.finishWithError();
	}

	AddContactClickListener(KikAddContactFragment inFragment)
	{
		addContactFragment = inFragment;
	}
}
