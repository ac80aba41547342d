/*
 * Handles a playback error by stopping the owning task's current video and resetting the player,
 * then forwarding the error to the task's listener.
 */
package com.fenterex.view.adapters;

import android.media.MediaPlayer;

final class MediaErrorListener
    implements android.media.MediaPlayer.OnErrorListener
{

    final VideoPlaybackTask owner;

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        owner.owner.playerManager.stopPlayback(owner.owner.currentVideo);
        owner.owner.resetPlayer();
        owner.errorListener.onError(mediaplayer, i, j);
        // Returning false reports the error as unhandled, so MediaPlayer then calls its
        // OnCompletionListener if one is set.
        return false;
    }

    MediaErrorListener(VideoPlaybackTask videoplaybacktask)
    {
        owner = videoplaybacktask;
    }
}
