/*
 * A click listener that starts a login attempt by calling the login fragment's attemptLogin. Each
 * click makes a new call. The listener does no checking of its own, so handling of repeated taps
 * or empty input rests with attemptLogin.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class LoginClickListener2 implements View.OnClickListener {

	LoginClickListener2(KikLoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	final KikLoginFragment loginFragment;

	@Override
	public final void onClick(View view) {
		loginFragment.attemptLogin();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
