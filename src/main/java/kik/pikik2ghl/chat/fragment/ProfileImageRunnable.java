/*
 * Runnable that shows a loaded profile picture. It marks the picture fragment, reached through a
 * PictureListener, as loaded, puts the bitmap into its profile image view and calls showDialog
 * with null.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

final class ProfileImageRunnable implements Runnable {

    final Bitmap bitmap;
    final PictureListener owner;

    ProfileImageRunnable(PictureListener picturelistener, Bitmap bitmap1) {
        owner = picturelistener;
        bitmap = bitmap1;
    }

    public final void run() {
        owner.pictureFragment.isLoaded = true;
        // setImageBitmap changes a view, so this runnable has to run on the thread that owns that
        // view, for example by posting it to that thread's handler.
        owner.pictureFragment.profImageView.setImageBitmap(bitmap);
        owner.pictureFragment.showDialog(null);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
