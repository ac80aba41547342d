/*
 * Media player error listener that tells the user the video could not be loaded by showing a short
 * toast.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this.fragment.getActivity(), R.string.failed_to_load_video, 0).show();
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }

    VideoErrorListener(VideoTrimmingFragment fragment) {
        this.fragment = fragment;
    }

    final VideoTrimmingFragment fragment;
}
