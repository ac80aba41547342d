/*
 * Dialog button listener that, on any click, calls EulaDialogHelper.access$1700, records
 * acceptance through markEulaAccepted with the stored context, and then dismisses the dialog.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmClickListener 
	implements android.content.DialogInterface.OnClickListener {

	final Context context;
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	ConfirmClickListener(Context context1) {
		super();
		context = context1;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		EulaDialogHelper.access$1700();
		// Runs before dismiss(), so the acceptance is stored before the dialog goes away.
		EulaDialogHelper.markEulaAccepted(context);
		dialogInterface.dismiss();
	}

}
