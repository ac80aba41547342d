/*
 * Click handler for saving a group name: each click on the view it is registered on calls the
 * fragment's static saveGroupName with the fragment captured at construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * Forwards any click to the static saveGroupName for the held fragment. The clicked view is ignored.
 */
final class ChangeGroupNameClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read on every click; the listener never checks it for null.
     */
    final KikChangeGroupNameFragment fragment;

    ChangeGroupNameClickListener(KikChangeGroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        KikChangeGroupNameFragment.saveGroupName(this.fragment);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lumenfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Lumenfox";
}
