package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the view handle each touch first, then, when the gesture ends, stops a recording or takes a
 * picture.
 */
final class CameraTouchListener2 implements View.OnTouchListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

    final CameraFragment fragment;

    CameraTouchListener2(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        paramView.onTouchEvent(paramMotionEvent);
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so a cancelled gesture counts as a
        // release.
        if (paramMotionEvent.getAction() == 1 || paramMotionEvent.getAction() == 3) {
            // A recording (the long press started it) stops on release; otherwise, unless a video
            // preview is shown, the tap takes a picture (refocusCamera focuses, then shoots).
            if (fragment.recording) {
                fragment.stopVideoRecording();
            } else {
                if (!fragment.videoPreviewShown) {
                    fragment.refocusCamera();
                }
            }
        }
        // Every event is consumed, including the down that starts the gesture.
        return true;
    }
}
