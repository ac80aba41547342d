/*
 * Receives the result of an asynchronous captcha request for the login fragment. A successful
 * value is cast to a Bundle and handed to handleCaptchaResult, while a failure shows the
 * fragment's shared toast asking the user to complete the captcha.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;

final class LoginFragmentCallback extends RequestCallback {
	final KikLoginFragment fragment;

	LoginFragmentCallback(KikLoginFragment kikloginfragment) {
		fragment = kikloginfragment;
	}

	@Override
	public void onValue(Object obj) {
		// A value that is not a Bundle throws ClassCastException here; super.onValue runs before
		// the fragment acts, so the base callback sees the value first.
		Bundle bundle = (Bundle) obj;
		super.onValue(bundle);
		fragment.handleCaptchaResult(bundle);
	}

	@Override
	public void onFailure(Throwable throwable) {
		super.onFailure(throwable);
		// One toast object held by the fragment is reused by resetting its text instead of
		// creating a new one on each failure.
		fragment.toast.setText(KikLoginFragment.getLocalizedString(R.string.captcha_please_complete));
		fragment.toast.show();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
