/*
 * Handles a click on a dialog button by cancelling that dialog; the EmailConfirmClickListener
 * given to the constructor is kept but onClick does not read it.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	/**
	 * Set once by the constructor and not read anywhere in this class.
	 */
	final EmailConfirmClickListener dialog;
	
	CancelDialogListener(final EmailConfirmClickListener dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		// Acts on the DialogInterface parameter, which shadows the field of the same name;
		// cancel() rather than dismiss() also runs any cancel listener attached to the dialog.
		dialog.cancel();
	}
}
