/*
 * Dismisses the dialog whose button was clicked, as a DialogInterface button handler built with a
 * Pikik instance.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Tessary";
	private static final String Dont_Skid_Now_Go_Learn_Something = 
"Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Tessary";

final Pikik pikik;
    
    DialogDismissListener(Pikik pikik) {
        this.pikik = pikik;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without the cancel step, so a cancel listener on it does not
        // run. The button index is ignored, so any button wired here behaves the same.
        dialog.dismiss();
    }
}
