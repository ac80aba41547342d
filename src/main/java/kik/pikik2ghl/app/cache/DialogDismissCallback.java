/*
 * A callback that closes a progress dialog when the operation it is attached to is cancelled. It
 * also keeps the LoadingCallback that created it next to the dialog.
 */
package kik.pikik2ghl.app.cache;

import android.app.ProgressDialog;

import com.fenterex.async.AbstractCallback;

final class DialogDismissCallback extends AbstractCallback {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	
	final ProgressDialog dialog;
	final LoadingCallback source;

	DialogDismissCallback(LoadingCallback dialogHost, ProgressDialog progressdialog)
	{
	    super();
	    source = dialogHost;
	    dialog = progressdialog;
	}

	@Override
	public final void onCancel()
	{
	    // Only cancellation is overridden here, so a value or an error arriving through this
	    // callback does not dismiss the dialog.
	    dialog.dismiss();
	}
}
