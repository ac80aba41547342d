/*
 * Runnable that changes the activity window's FLAG_FULLSCREEN and mirrors the choice into the
 * fragment's loadFailed field.
 */
package com.fenterex.cards;

import android.app.Activity;
import android.view.WindowManager;

final class FullscreenToggleTask implements Runnable {
	final KikCardsWebViewFragment webViewFragment;
	final boolean fullscreen;
	final Activity activity;

	FullscreenToggleTask(KikCardsWebViewFragment webViewFragment, boolean fullscreen, Activity activity) {
		this.webViewFragment = webViewFragment;
		this.fullscreen = fullscreen;
		this.activity = activity;
	}

	@Override
	public void run() {
		// A true value clears FLAG_FULLSCREEN and false adds it, so loadFailed ends up true only
		// when the flag was added.
		if (fullscreen) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		webViewFragment.loadFailed = !fullscreen;
	}
}
