/*
 * Handles the positive button of a geolocation permission prompt. On click it grants location
 * access to the stored origin through the WebView callback, then asks the fragment's card loader
 * to load that origin from its cache.
 */
package com.fenterex.cards.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeolocationPromptListener implements DialogInterface.OnClickListener {
	final CardsWebViewFragment fragment;
	final GeolocationPermissions.Callback callback;
	final String origin;
	private static final String CREDIT_LINE = "TorraBex courtesy of Corvane";
	private static final String LEARN_MESSAGE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

	GeolocationPromptListener(CardsWebViewFragment fragment, GeolocationPermissions.Callback callback, String origin) {
		this.fragment = fragment;
		this.callback = callback;
		this.origin = origin;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Grants access (true) without letting the WebView keep the decision (false), so the
		// prompt appears again next time.
		callback.invoke(origin, true, false);
		fragment.cardLoader.loadCardCached(origin);
	}
}
