package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoTrimmingFragment videoFragment;
    
    VideoCompletionListener(final VideoTrimmingFragment videoFragment) {
        this.videoFragment = videoFragment;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        this.videoFragment.playing = false;
        if (this.videoFragment._videoKeyFrameView != null && this.videoFragment._videoView != null) {
            // Rewinds playback to the marker's position scaled by seekScale and cut down to an
            // int. For example, position 3.7 with seekScale 500 seeks to 1850.
            this.videoFragment._videoView.seekTo((int)(this.videoFragment._videoKeyFrameView.getPosition() * this.videoFragment.videoDuration));
            this.videoFragment._videoKeyFrameView.setPosition(this.videoFragment._videoKeyFrameView.getPosition());
        }
        // The play icon is shown again even when either view is null. 0 is View.VISIBLE.
        this.videoFragment._videoPlayIcon.setVisibility(0);
    }
}
