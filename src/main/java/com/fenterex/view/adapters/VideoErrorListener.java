/*
 * Handles a video playback error on a preview by posting a LoadErrorToast, built from this
 * listener and the error's what code, to the owning player's handler. The toast work then runs on
 * that handler's thread, not inside the MediaPlayer callback.
 */
package com.fenterex.view.adapters;

import android.media.MediaPlayer;
import android.view.TextureView;

final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final PreviewClickListener owner;
    final TextureView textureView;
    
    VideoErrorListener(final PreviewClickListener owner, final TextureView textureView) {
        this.owner = owner;
        this.textureView = textureView;
    }
    
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        this.owner.player.handler.post(new LoadErrorToast(this, n));
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call any
        // completion listener that is set.
        return false;
    }
}
