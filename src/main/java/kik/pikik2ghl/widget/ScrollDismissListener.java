/*
 * Dismisses the anchored popup when a scroll moves its anchor away from the last recorded
 * location.
 */
package kik.pikik2ghl.widget;

import android.view.ViewTreeObserver;

final class ScrollDismissListener implements ViewTreeObserver.OnScrollChangedListener {
    final AnchoredPopup dialog;

    @Override
    public final void onScrollChanged() {
        int[] anchorLocation = this.dialog.getAnchorLocation();
        // The popup also closes when either location is null or has fewer than two entries; it
        // stays open only if both x and y match.
        if (anchorLocation == null || anchorLocation.length < 2 || this.dialog.lastLocation == null || this.dialog.lastLocation.length < 2 || this.dialog.lastLocation[1] != anchorLocation[1] || this.dialog.lastLocation[0] != anchorLocation[0]) {
            this.dialog.dismiss();
        }
    }

    ScrollDismissListener(AnchoredPopup anchoredPopup) {
        this.dialog = anchoredPopup;
    }
}
