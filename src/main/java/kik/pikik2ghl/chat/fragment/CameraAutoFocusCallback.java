package kik.pikik2ghl.chat.fragment;

import android.hardware.Camera;

/**
 * Ends the focusing that precedes a shot: the picture is taken whether or not focus was found.
 */
final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final CameraFragment fragment;

    CameraAutoFocusCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            CameraFragment.markFocusSucceeded(fragment);
        }
        fragment.takePicture();
    }
}
