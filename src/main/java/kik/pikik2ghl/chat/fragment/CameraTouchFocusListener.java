/*
 * Turns a finger lift on the camera preview into tap-to-focus. The fragment's own touch listener
 * sees each event first. Only an unhandled release, while a camera is open and no capture is in
 * progress, cancels the current autofocus, moves the focus indicator over the touch point and asks
 * the fragment to focus there. Every event is reported as consumed.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kik.pikik2ghl.R;

final class CameraTouchFocusListener implements View.OnTouchListener {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final CameraFragment fragment;

    CameraTouchFocusListener(final CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The fragment's touch listener, when one is set, gets the event first; if it returns
        // true, the focus step below is skipped.
        final boolean handled = fragment.touchListener != null && fragment.touchListener.onTouchEvent(motionEvent);
        final int action = motionEvent.getAction();
        // Action 1 is MotionEvent.ACTION_UP, so focusing starts when the finger lifts, not when it
        // presses.
        if (action == 1 && fragment.cameraState != CameraFragment.CameraState.CAPTURING && !handled && fragment.camera != null) {
            // Both branches call cancelAutoFocus, so which camera is active does not change what
            // happens here.
            if (fragment.isFrontCameraActive()) {
                fragment.cancelAutoFocus();
            } else {
                fragment.cancelAutoFocus();
            }
            // Center the focus indicator on the touch point
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment._touchFocusImage.getLayoutParams();
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.touchfocus));
            // Half the indicator bitmap's size centres it on the tap. For a 100x80 bitmap and a
            // tap at (300, 200) in a view at left 0, top 0, the margins become 250 and 160.
            final int n2 = bitmapDrawable.getBitmap().getWidth() / 2;
            final int n3 = bitmapDrawable.getBitmap().getHeight() / 2;
            // Event coordinates are relative to the touched view; adding its left and top moves
            // them into the parent's coordinate space, where the indicator's margins apply.
            layoutParams.leftMargin = (int) motionEvent.getX() + view.getLeft() - n2;
            layoutParams.topMargin = (int) motionEvent.getY() + view.getTop() - n3;
            layoutParams.rightMargin = -250;
            layoutParams.bottomMargin = -250;
            fragment._touchFocusImage.setLayoutParams(layoutParams);
            // Keeps the indicator drawn above the preview.
            fragment._touchFocusImage.bringToFront();
            // The focus point is the parent-space tap position itself, without the half-size
            // offset used for the indicator.
            CameraFragment.focusOnTouch(fragment, motionEvent.getX() + view.getLeft(), motionEvent.getY() + view.getTop());
        }
        // Returning true for every event keeps the view receiving the rest of the gesture,
        // including the release that triggers focus.
        return true;
    }
}
