/*
 * Toggles the picture viewer's playback controls on each touch, based on whether the video is
 * playing.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ViewPictureTouchListener implements View.OnTouchListener {
    final ViewPictureFragment fragment;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    ViewPictureTouchListener(ViewPictureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Controls are set visible when the video is not playing and hidden while it plays. This
        // step is skipped once the fragment is detached from its activity.
        if(fragment.getActivity() != null)
            fragment.setControlsVisible(!fragment.isVideoPlaying);
        if(!fragment.isVideoPlaying)
            fragment.mediaController.show(0);
        else
            fragment.mediaController.hide();
        // Returning false leaves the touch unconsumed, so the view's other handlers still receive
        // it.
        return false;
    }
}
