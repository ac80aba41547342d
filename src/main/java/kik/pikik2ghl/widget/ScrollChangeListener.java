/*
 * Dismisses a SmileyPopup when scrolling moves its anchor. On every scroll change it reads the
 * anchor's current location and compares it with owner.lastLocation. The owner must record
 * lastLocation when the popup is shown, or the first scroll will dismiss it.
 */
package kik.pikik2ghl.widget;

import android.view.ViewTreeObserver;

final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    final SmileyPopup owner;

    @Override
    public void onScrollChanged() {
        // The location is read fresh on each callback; for example, a last location of {120, 400}
        // and a current one of {120, 380} differ in y, so the popup is dismissed.
        int[] anchorLocation = owner.getAnchorLocation();
        // Dismiss when either position is unknown or the anchor has moved.
        if (anchorLocation == null || anchorLocation.length < 2 ||
                owner.lastLocation == null || owner.lastLocation.length < 2 ||
                owner.lastLocation[1] != anchorLocation[1] || owner.lastLocation[0] != anchorLocation[0]) {
            owner.dismiss();
        }
    }

    ScrollChangeListener(SmileyPopup owner) {
        this.owner = owner;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
}
