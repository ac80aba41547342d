/*
 * Dialog button listener that calls ProfilePhotoFiles.deleteTempFiles() whenever it is clicked,
 * whichever button was pressed; it keeps the BugmeBarView it was built with, but onClick never
 * reads it.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class BugmeBarClickListener implements android.content.DialogInterface.OnClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	/**
	 * Set once by the constructor and not read by onClick.
	 */
	final BugmeBarView bugmeBar;
	
	BugmeBarClickListener(BugmeBarView bugmebarview) {
		super();
		this.bugmeBar = bugmebarview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog and button index are ignored, so every button wired to this listener triggers
		// the same cleanup.
		ProfilePhotoFiles.deleteTempFiles();
	}
}
