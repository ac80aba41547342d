package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * Cancel button: leaves the permissions screen without linking. The clicked view is ignored.
 */
final class PermissionsClickListener implements View.OnClickListener {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final KikPermissionsFragment fragment;

    PermissionsClickListener(final KikPermissionsFragment kikPermissionsFragment) {
        this.fragment = kikPermissionsFragment;
    }

    @Override
    public final void onClick(final View view) {
        // Cancel: the caller gets no link (its Deferred is cancelled).
        this.fragment.finishWithError();
    }
}
