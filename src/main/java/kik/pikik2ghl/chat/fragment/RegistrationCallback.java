/*
 * Handles the result of an asynchronous registration request. A Bundle result goes first to the
 * base callback and then to the registration fragment. A failure also goes to the base callback
 * first, after which the captcha prompt is shown.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class RegistrationCallback extends RequestCallback
{
    final KikRegistrationFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
    
    @Override
    public final void onValue(final Object o) {
        // Any non-Bundle value makes this cast throw ClassCastException before the base callback
        // is reached.
        final Bundle bundle = (Bundle)o;
        super.onValue(bundle);
        // The fragment receives the bundle only after the base class has handled it.
        KikRegistrationFragment.access$1500(this.fragment, bundle);
    }
    
    @Override
    public final void onFailure(final Throwable throwable) {
        super.onFailure(throwable);
        // Any failure, whatever its type, leads to the captcha prompt.
        this.fragment.showCaptchaPrompt();
    }
    
    RegistrationCallback(final KikRegistrationFragment fragment) {
        this.fragment = fragment;
    }
}
