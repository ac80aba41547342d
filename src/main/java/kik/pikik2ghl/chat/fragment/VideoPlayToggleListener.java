/*
 * Toggles playback of the trimming preview. The fragment's playing flag is flipped, then the video
 * either starts with the play icon hidden or pauses with the icon shown. Starting also launches
 * the playback-limit task through the fragment when none is held, so a single poller watches for
 * the trim end.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

import kik.pikik2ghl.util.ViewUtils;

final class VideoPlayToggleListener implements View.OnTouchListener {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final VideoTrimmingFragment fragment;

    VideoPlayToggleListener(final VideoTrimmingFragment videoTrimmingFragment) {
        this.fragment = videoTrimmingFragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The flag is flipped before the branch, so the branch acts on the new state.
        fragment.playing = !fragment.playing;
        if (fragment.playing) {
            ViewUtils.hideViews(fragment._videoPlayIcon);
            fragment._videoView.start();
            // The null check avoids starting a second poller while one is running; the task clears
            // this field when it finishes.
            if (fragment.playbackLimitTask == null) {
                VideoTrimmingFragment.startTrimTask(fragment);
            }
        } else {
            fragment._videoView.pause();
            ViewUtils.showViews(fragment._videoPlayIcon);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
