/*
 * Starts playback of the trimming fragment's video when the play button is tapped: it sets
 * playing, hides the play icon, starts the video view, and starts the trim task through the
 * fragment's static helper.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.util.ViewUtils;

final class PlayButtonClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final VideoTrimmingFragment fragment;

    PlayButtonClickListener(VideoTrimmingFragment videotrimmingfragment) {
        fragment = videotrimmingfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.playing = true;
        ViewUtils.hideViews(fragment._videoPlayIcon);
        fragment._videoView.start();
        // The trim task starts only while playbackLimitTask is null, so a tap while one exists
        // leaves that task in place.
        if (fragment.playbackLimitTask == null) {
            VideoTrimmingFragment.startTrimTask(fragment);
        }
    }

}
