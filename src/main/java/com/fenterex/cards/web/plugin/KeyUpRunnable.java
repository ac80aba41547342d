/*
 * Delivers a synthetic key-up with key code 0 to the WebView held by a JavascriptGlue, and skips
 * it once the glue is marked destroyed.
 */
package com.fenterex.cards.web.plugin;

import android.os.SystemClock;
import android.view.KeyEvent;

final class KeyUpRunnable implements Runnable {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	final JavascriptGlue glue;

	KeyUpRunnable(final JavascriptGlue glue) {
		this.glue = glue;
	}

	@Override
	public final void run() {
		// The glue's fields are read when run executes, not when the object is built, so a glue
		// destroyed in between is still respected.
		if (!this.glue.destroyed) {
			// KeyEvent times use the uptime clock, so the event is stamped with uptime rather than
			// wall-clock time.
			long now = SystemClock.uptimeMillis();
			this.glue.webView.onKeyUp(0, new KeyEvent(now, "", -1, 32));
		}
	}
	
}
