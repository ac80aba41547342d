/*
 * Gives visual feedback at the moment of capture: Android calls onShutter then, and this animates
 * the background of the owning fragment's camera cover view.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.ViewAnimationUtils;

import android.hardware.Camera;

final class CameraShutterCallback implements Camera.ShutterCallback
{
    final CameraFragment fragment;
    
    CameraShutterCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onShutter() {
        // The cover may not exist yet, and then the shutter passes with no animation.
        if (this.fragment._cameraCover != null) {
            ViewAnimationUtils.animateBackgroundTransition(this.fragment._cameraCover);
        }
    }
}
