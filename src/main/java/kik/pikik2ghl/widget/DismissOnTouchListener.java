/*
 * Dismisses the anchored popup on any touch.
 */
package kik.pikik2ghl.widget;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
    final AnchoredPopup dialog;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.dialog.dismiss();
        // Returning true consumes the touch, so the event is not passed on to other handlers.
        return true;
    }

    DismissOnTouchListener(AnchoredPopup anchoredPopup) {
        this.dialog = anchoredPopup;
    }
}
