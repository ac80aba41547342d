/*
 * Sends a click on its view to the registration fragment, so that fragment does the work of
 * submitting the registration.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class RegistrationClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    final KikRegistrationFragment registrationFragment;

    RegistrationClickListener(KikRegistrationFragment fragment) {
        super();
        registrationFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Any view that uses this listener triggers the same submit
        // on the stored fragment.
        registrationFragment.submitRegistration();
    }
}
