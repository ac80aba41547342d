/*
 * Handles a dialog button click by dismissing the dialog; the PiNew instance given to the
 * constructor is kept but onClick does not read it.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class piN implements DialogInterface.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	/**
	 * Set once by the constructor; nothing in this class reads it.
	 */
	final PiNew newPeople;
	
	piN(final PiNew newPeople)
	{
		this.newPeople = newPeople;
	}
	
	@Override
	public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
	{
		// dismiss() closes the dialog directly and does not call any cancel listener, so only
		// dismiss listeners see this button.
		paramAnonymousDialogInterface.dismiss();
	}
}
