/*
 * Async callback for the welcome fragment: on success it passes the value to the base callback
 * first and then tells the fragment to finish registration. The value itself is not used here, and
 * failures go to the inherited base handling unchanged.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

final class WelcomeFragmentCallback extends RequestCallback {
	final KikWelcomeFragment fragment;

	WelcomeFragmentCallback(KikWelcomeFragment kikwelcomefragment) {
		fragment = kikwelcomefragment;
	}

	@Override
	public void onValue(Object obj) {
		super.onValue(obj);
		fragment.finishRegistration();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
