/*
 * MediaPlayer completion listener for the picture viewer. When playback reaches its end, the
 * player calls onCompletion, which tells the fragment to stop the video.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class PictureCompletionListener implements MediaPlayer.OnCompletionListener
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    final ViewPictureFragment pictureFragment;

    PictureCompletionListener(final ViewPictureFragment viewPictureFragment)
    {
        this.pictureFragment = viewPictureFragment;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer)
    {
        // The finished player is not touched here. All teardown is left to the fragment's
        // stopVideo.
        this.pictureFragment.stopVideo();
    }
}
