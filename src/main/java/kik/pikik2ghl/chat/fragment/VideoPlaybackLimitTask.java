/*
 * Background poller that stops the trim preview at the trim end. It loops while the video view
 * reports playing; each pass queues a VideoKeyFrameSeekRunnable on the UI thread and compares the
 * current position with trimEndSeconds in milliseconds. At the end it pauses, rewinds to the trim
 * start and queues VideoPlayIconRunnable. Either way the loop ends, the fragment's task reference
 * is cleared so the toggle listener can start a new one.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.CompatAsyncTask;

final class VideoPlaybackLimitTask extends CompatAsyncTask {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final VideoTrimmingFragment fragment;

    VideoPlaybackLimitTask(final VideoTrimmingFragment videoTrimmingFragment) {
        this.fragment = videoTrimmingFragment;
    }

    // Polls playback until the trim end is reached, then rewinds to the trim start.
    @Override
    protected final Object doInBackground(final Object[] paramArrayOfObject) {
        // With do-while, the body runs at least once, even if playback has already stopped.
        do {
            fragment.runOnUiThreadIfAttached(new VideoKeyFrameSeekRunnable(this));
            // The end is converted to milliseconds as a float: trimEndSeconds 5.5 gives 5500.0, so
            // any position of 5500 ms or more stops playback.
            if (fragment._videoView.getCurrentPosition() >= 1000.0f * this.fragment.trimEndSeconds) {
                // Resetting the flag means the next touch on the preview starts playback again.
                this.fragment.playing = false;
                this.fragment._videoView.pause();
                // Scaling happens before the cast, so 2.7 s seeks to 2700 ms.
                this.fragment._videoView.seekTo((int) (this.fragment.trimStartSeconds * 1000));
                this.fragment.runOnUiThreadIfAttached(new VideoPlayIconRunnable(this));
                break;
            }
        } while (this.fragment._videoView.isPlaying());
        // Runs after both exits, the trim-end break and playback stopping, so the fragment never
        // keeps a reference to a finished task.
        VideoTrimmingFragment.clearPlaybackLimitTask(this.fragment);
        return null;
    }
}
