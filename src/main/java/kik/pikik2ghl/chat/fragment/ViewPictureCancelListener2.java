/*
 * Treats cancelling a dialog on the picture viewer as a failure: onCancel calls the fragment's
 * finishWithError. Cancelling covers a back press, or a touch outside when the dialog allows it.
 * Dismissing the dialog without cancelling does not reach this listener.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ViewPictureCancelListener2 implements DialogInterface.OnCancelListener {

	ViewPictureCancelListener2(ViewPictureFragment viewPictureFragment) {
		this.viewPictureFragment = viewPictureFragment;
	}

	final ViewPictureFragment viewPictureFragment;

	@Override
	public final void onCancel(DialogInterface dialogInterface){
		viewPictureFragment.finishWithError();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
