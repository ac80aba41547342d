/*
 * Bridges MediaPlayer completion to a VideoPlaybackTask. On each completion it first tells the
 * task's owner that playback finished, then passes the same player to the task's own completion
 * listener if one is set.
 */
package com.fenterex.view.adapters;

import android.media.MediaPlayer;

final class ForwardingCompletionListener implements MediaPlayer.OnCompletionListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";
    
    final VideoPlaybackTask host;

    ForwardingCompletionListener(VideoPlaybackTask host)
    {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player)
    {
        this.host.owner.onPlaybackCompleted();
        // The extra listener is optional; when it is null, only the owner is notified.
        if (this.host.completionListener != null) {
            this.host.completionListener.onCompletion(player);
            return;
        }
    }
}
