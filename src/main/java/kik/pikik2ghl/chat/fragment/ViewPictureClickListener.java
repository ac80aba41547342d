/*
 * Tap listener for the picture viewer that shows the controls when no video is playing and hides
 * them while one plays.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ViewPictureClickListener implements View.OnClickListener {
    public void onClick(View v) {
        // Taps that arrive after the fragment has lost its activity are ignored.
        if(this.viewPictureFragment.getActivity() != null)
            this.viewPictureFragment.setControlsVisible(!this.viewPictureFragment.isVideoPlaying);
    }

    ViewPictureClickListener(ViewPictureFragment fragment) {
        this.viewPictureFragment = fragment;
    }

    final ViewPictureFragment viewPictureFragment;
}
