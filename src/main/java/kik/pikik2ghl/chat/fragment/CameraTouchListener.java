package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the camera screen to the touch listener the chat set, if any.
 */
final class CameraTouchListener implements View.OnTouchListener {
    final CameraFragment fragment;

    CameraTouchListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return fragment.touchListener != null && fragment.touchListener.onTouchEvent(event);
    }
}
