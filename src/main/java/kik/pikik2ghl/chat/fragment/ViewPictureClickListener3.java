/*
 * Toggles the picture viewer's controls on a click: they are shown when no video is playing and
 * hidden while one is.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ViewPictureClickListener3 implements View.OnClickListener {

	final ViewPictureFragment viewPictureFragment;

	ViewPictureClickListener3(ViewPictureFragment fragment) {
		this.viewPictureFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// getActivity() returns null once the fragment is detached; in that case the click is
		// ignored and the controls stay as they are.
		if (this.viewPictureFragment.getActivity() != null) {
			// Visibility follows isVideoPlaying rather than the current control state, so repeated
			// clicks during playback keep the controls hidden.
			this.viewPictureFragment.setControlsVisible(!this.viewPictureFragment.isVideoPlaying);
		}
	}
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
