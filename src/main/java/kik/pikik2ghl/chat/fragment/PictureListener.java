/*
 * Receives the result of an image load for the picture viewer and moves the result handling onto
 * the fragment's handler.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class PictureListener implements ImageLoader.Listener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final ViewPictureFragment pictureFragment;

    PictureListener(ViewPictureFragment fragment) {
        pictureFragment = fragment;
    }

    @Override
    public final void onError(VolleyError request) {
        // A failure posts a ViewPictureRunnable, and the Volley error is not passed on to it.
        ViewPictureRunnable runnable = new ViewPictureRunnable(this);
        pictureFragment.handler.post(runnable);
    }

    @Override
    public final void onResponse(ImageLoader.Result result, boolean isLocally) {
        // A success posts a ProfileImageRunnable carrying the loaded bitmap. The isLocally flag is
        // ignored.
        Bitmap bitmap = result.getBitmap();
        ProfileImageRunnable runnable = new ProfileImageRunnable(this, bitmap);
        pictureFragment.handler.post(runnable);
    }
}
