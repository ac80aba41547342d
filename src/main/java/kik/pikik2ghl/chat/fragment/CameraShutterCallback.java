package kik.pikik2ghl.chat.fragment;

import android.hardware.Camera;

import kik.pikik2ghl.util.ViewAnimations;

final class CameraShutterCallback implements Camera.ShutterCallback
{
    final CameraFragment fragment;
    
    CameraShutterCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onShutter() {
        // _cameraCover may be null when the shutter fires; then no animation plays.
        if (this.fragment._cameraCover != null) {
            ViewAnimations.animateBackgroundTransition(this.fragment._cameraCover);
        }
    }
}
