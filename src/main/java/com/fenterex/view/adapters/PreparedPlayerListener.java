package com.fenterex.view.adapters;

import android.media.MediaPlayer;

/**
 * Media-player prepared listener for a VideoPlaybackTask. When the player is ready, it first
 * notifies the task's own preparedListener, if one is set, and then starts playback.
 */
final class PreparedPlayerListener implements MediaPlayer.OnPreparedListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    final VideoPlaybackTask owner;

    @Override
    public final void onPrepared(MediaPlayer player) {
        // The task's listener runs before start(), so it can act on the player before playback
        // begins.
        if (this.owner.preparedListener != null && player != null) {
            this.owner.preparedListener.onPrepared(player);
        }
        player.start();
    }

    PreparedPlayerListener(VideoPlaybackTask baseTask) {
        this.owner = baseTask;
    }
}
