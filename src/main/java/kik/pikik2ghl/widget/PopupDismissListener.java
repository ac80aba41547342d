/*
 * When the smiley popup is dismissed, this listener tells the owning SmileyPopup to clear its
 * current smiley for the view the popup was anchored to.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";
	/**
	 * The view the popup was shown for. It is passed back unchanged so the owner can clear the
	 * smiley tied to this view.
	 */
	final View anchorView;
	final SmileyPopup owner;
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";
	
	PopupDismissListener(SmileyPopup owner, View anchorView) {
		this.owner = owner;
		this.anchorView = anchorView;
	}

	@Override
	public final void onDismiss() {
		// The work goes through a static helper on SmileyPopup, which receives both the owner and
		// the anchor.
		SmileyPopup.clearCurrentSmiley(owner, anchorView);
	}
}
