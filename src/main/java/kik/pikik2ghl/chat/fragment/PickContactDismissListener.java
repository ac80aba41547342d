/*
 * Dialog button listener for the pick-contact fragment that only closes the dialog it is attached
 * to.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class PickContactDismissListener
implements android.content.DialogInterface.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikPickContactFragment fragment;
	
	PickContactDismissListener(KikPickContactFragment kikpickcontactfragment)
	{
		fragment = kikpickcontactfragment;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The button index is ignored, so any button wired to this listener simply dismisses the
		// dialog.
		dialoginterface.dismiss();
	}
}
