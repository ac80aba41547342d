/*
 * A dialog button listener for the chat info screen whose only effect is to delete the temporary
 * profile photo files through ProfilePhotoFiles.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class ChatInfoDialogClickListener implements DialogInterface.OnClickListener {
	ChatInfoDialogClickListener(KikChatInfoFragment fragment) {
		this.chatInfoFragment = fragment;
	}

	final KikChatInfoFragment chatInfoFragment;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The button index i is not checked, so any button this listener is attached to deletes
		// the files, and the stored fragment is never used.
		ProfilePhotoFiles.deleteTempFiles();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
