package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.ViewAnimationUtils;

import android.hardware.Camera;

final class CameraAutoFocusListener implements Camera.AutoFocusCallback {
    final CameraFragment cameraFragment;
    
    CameraAutoFocusListener(final CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }
    
    @Override
    public final void onAutoFocus(final boolean b, final Camera camera) {
        if (b) {
            CameraFragment.markFocusSucceeded(this.cameraFragment);
        }
        // The indicator is reset and faded out over 250 ms whether or not focus succeeded.
        CameraFragment.clearFocusInProgress(this.cameraFragment);
        ViewAnimationUtils.fadeOut(this.cameraFragment._touchFocusImage, 250);
    }
}
