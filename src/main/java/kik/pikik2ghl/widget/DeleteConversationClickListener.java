/*
 * View click listener that forwards every click to the TalkToCoverView it was built with by
 * calling deleteConversation(), ignoring which view was clicked.
 */
package kik.pikik2ghl.widget;

import android.view.View;

final class DeleteConversationClickListener implements android.view.View.OnClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	/**
	 * Set once in the constructor; if it is null, onClick throws NullPointerException.
	 */
	final TalkToCoverView cover;
	
	DeleteConversationClickListener(TalkToCoverView talktocoverview) {
		super();
		this.cover = talktocoverview;
	}

	@Override
	public final void onClick(View view) {
		cover.deleteConversation();
	}

}
