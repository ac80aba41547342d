/*
 * Once the media player is prepared, moves the trimming video to the frame selected in the
 * key-frame view.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class VideoTrimmingPlayerListener implements MediaPlayer.OnPreparedListener
{

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        // The seek is skipped if either view is null. Otherwise position times duration is
        // truncated to an int, so 0.25 times 8000 seeks to 2000.
        if(fragment._videoKeyFrameView != null && fragment._videoView != null)
            fragment._videoView.seekTo((int)(fragment._videoKeyFrameView.getPosition() * fragment.videoDuration));
    }

    VideoTrimmingPlayerListener(VideoTrimmingFragment videotrimmingfragment)
    {
        fragment = videotrimmingfragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrelwing";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelwing";
    final VideoTrimmingFragment fragment;
}
