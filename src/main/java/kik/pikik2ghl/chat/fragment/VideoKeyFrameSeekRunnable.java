/*
 * Runnable that, while the video plays, moves the key-frame view's marker based on playback
 * progress, expressed as a fraction of the video duration.
 */
package kik.pikik2ghl.chat.fragment;

final class VideoKeyFrameSeekRunnable implements Runnable {
    public void run() {
        if(this.host.fragment.playing) {
            // Keep the key frame marker at or ahead of the current playback position.
            float progress = ((float) this.host.fragment._videoView.getCurrentPosition() / this.host.fragment.videoDuration);
            // With progress 0.3 and the next key frame at 0.5, the marker jumps to 0.5; past that
            // but before the following frame, it jumps there.
            if(progress < this.host.fragment._videoKeyFrameView.getNextKeyFrame()) {
                this.host.fragment._videoKeyFrameView.seekTo(this.host.fragment._videoKeyFrameView.getNextKeyFrame());
            } else if(progress < this.host.fragment._videoKeyFrameView.getFollowingKeyFrame()) {
                this.host.fragment._videoKeyFrameView.seekTo(this.host.fragment._videoKeyFrameView.getFollowingKeyFrame());
            } else {
                // Past both frames, or when a zero duration makes the fraction NaN or infinite,
                // the marker follows the raw playback fraction.
                this.host.fragment._videoKeyFrameView.seekTo(((float) this.host.fragment._videoView.getCurrentPosition() / this.host.fragment.videoDuration));
            }
        }
    }

    VideoKeyFrameSeekRunnable(VideoPlaybackLimitTask playbackLimitTask) {
        this.host = playbackLimitTask;
    }

    final VideoPlaybackLimitTask host;
}
