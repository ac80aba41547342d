/*
 * A dialog button listener that starts a profile picture upload by calling the launchpad's
 * uploadProfilePic. The pressed button index is not checked, so any button it is attached to
 * triggers the upload. It holds only the launchpad passed in.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class PreferenceLaunchpadClickListener implements DialogInterface.OnClickListener{
	PreferenceLaunchpadClickListener(KikPreferenceLaunchpad preferenceLaunchpad) {
		this.preferenceLaunchpad = preferenceLaunchpad;
	}

	final KikPreferenceLaunchpad preferenceLaunchpad;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		preferenceLaunchpad.uploadProfilePic();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
