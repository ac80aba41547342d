/*
 * A click listener bound to one KikRegistrationFragment. On click it ends registration by calling
 * the fragment's finishWithError.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * The back button: leaves registration without a result. The clicked view is ignored, so
 * one instance can serve several views.
 */
final class RegistrationClickListener2
    implements android.view.View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";
		/**
		 * Set once by the constructor. It is the only state this listener keeps.
		 */
		final KikRegistrationFragment registrationFragment;

    RegistrationClickListener2(KikRegistrationFragment fragment)
    {
        registrationFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // This is the whole of the click handling, with no check of the fragment's state first.
        registrationFragment.finishWithError();
    }
}
