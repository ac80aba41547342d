/*
 * Handles a long press for a SmileyPopup. It first cancels the pending touch on the view it was
 * built with, then asks the owner to show alternates for the pressed view. It always reports the
 * press as handled.
 */
package kik.pikik2ghl.widget;

import android.view.View;

import kik.pikik2ghl.util.ViewUtils;

final class GalleryLongClickListener implements View.OnLongClickListener {

    final View view;
    final SmileyPopup owner;

    GalleryLongClickListener(SmileyPopup owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onLongClick(final View v) {
        // The touch is cancelled on the stored view, which need not be the pressed view v passed
        // to this method.
        ViewUtils.cancelTouch(view);
        SmileyPopup.showAlternates(this.owner, v);
        // Returning true consumes the long click, so the framework does not also deliver a normal
        // click when the finger lifts.
        return true;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
}
