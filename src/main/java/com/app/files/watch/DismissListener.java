/*
 * Click handler for a CreditsDialog: it turns that dialog's settings control back on and then
 * dismisses the dialog. The which argument is ignored, so every button has the same effect.
 */
package com.app.files.watch;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	private CreditsDialog dialog;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";

	DismissListener(CreditsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface di, int which) {
		// Settings are re-enabled before dismiss, which is called on the DialogInterface passed
		// in, not on the held dialog.
		dialog.settings.setEnabled(true);
		di.dismiss();
	}
}
