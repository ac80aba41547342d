/*
 * MediaPlayer error listener tied to one media URL. On a playback error it removes that URL's file
 * through the fragment's file manager and then has the fragment show its video load error.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class PictureErrorListener implements MediaPlayer.OnErrorListener
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    final ViewPictureFragment pictureFragment;
    /**
     * URL of the media that failed, used as the key for removeFile.
     */
    final String mediaUrl;

    PictureErrorListener(final ViewPictureFragment viewPictureFragment, final String url)
    {
        this.pictureFragment = viewPictureFragment;
        this.mediaUrl = url;
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra)
    {
        pictureFragment.fileManager.removeFile(this.mediaUrl);
        ViewPictureFragment.showVideoLoadError(this.pictureFragment);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener if one is set.
        return false;
    }
}
