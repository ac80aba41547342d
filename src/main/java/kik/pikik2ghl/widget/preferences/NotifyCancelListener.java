/*
 * Handles a dialog button click for a NotifyNewPeoplePreference by cancelling the dialog, so
 * pressing this button ends the dialog without any change to the preference.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class NotifyCancelListener implements DialogInterface.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	/**
	 * Kept from construction only; onClick does not use it.
	 */
	final NotifyNewPeoplePreference preference;
	
	NotifyCancelListener(final NotifyNewPeoplePreference preference)
	{
		this.preference = preference;
	}
	
	@Override
	public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
	{
		// cancel() runs the dialog's cancel listener, if one is set, before dismissing it, so this
		// button takes the same path as backing out of the dialog.
		paramAnonymousDialogInterface.cancel();
	}
}
