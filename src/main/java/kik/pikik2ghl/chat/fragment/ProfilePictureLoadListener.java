/*
 * Receives the results of an ImageLoader request for ViewPictureFragment. An error posts a
 * ViewPictureRetryRunnable to the fragment's handler. A response with a bitmap clears the dialog
 * and posts a GroupAvatarUpdater that carries the bitmap. A response without a bitmap marks the
 * fragment loaded only when b is false. Posting through the handler runs that work later on the
 * handler's thread instead of inside the callback.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class ProfilePictureLoadListener implements ImageLoader.Listener
{
    final ViewPictureFragment fragment;

    @Override
    public final void onError(final VolleyError error) {
        this.fragment.handler.post(new ViewPictureRetryRunnable(this));
    }

    @Override
    public final void onResponse(final ImageLoader.Result result, final boolean b) {
        final Bitmap bitmap = result.getBitmap();
        if (bitmap != null) {
            // The dialog is cleared before the update is posted, so it is gone by the time
            // GroupAvatarUpdater runs.
            this.fragment.showDialog(null);
            this.fragment.handler.post(new GroupAvatarUpdater(this, bitmap));
        }
        else if (!b) {
            this.fragment.isLoaded = true;
        }
    }

    ProfilePictureLoadListener(final ViewPictureFragment fragment) {
        super();
        this.fragment = fragment;
    }

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
