/*
 * Closes the picture view when a dialog is cancelled. The fragment's progress dialog is dismissed
 * if it is still added, and then the fragment finishes.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ViewPictureCancelListener3
		implements DialogInterface.OnCancelListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final ViewPictureFragment viewPictureFragment;

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The isAdded check means dismiss is only called on a progress dialog that is still
		// attached to its host.
		if (viewPictureFragment.progressDialog.isAdded())
		{
			viewPictureFragment.progressDialog.dismiss();
		}
		// finishWithError runs whether or not the progress dialog was showing, so every cancel
		// ends the fragment.
		viewPictureFragment.finishWithError();
	}

	ViewPictureCancelListener3(ViewPictureFragment inFragment)
	{
		viewPictureFragment = inFragment;
	}
}
