package kik.pikik2ghl.chat.fragment;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.util.BitmapUtils2;

/**
 * Hands the bitmap that the viewer is saving to the holder that saveToGallery reads.
 */
final class SaveBitmapListener implements ImageLoader.Listener {
    final ViewPictureFragment fragment;
    final BitmapUtils2.BitmapHolder result;

    SaveBitmapListener(ViewPictureFragment fragment, BitmapUtils2.BitmapHolder result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onResponse(ImageLoader.Result response, boolean immediate) {
        if (response != null) {
            result.setBitmap(response.getBitmap());
        }
    }

    @Override
    public final void onError(VolleyError error) {
    }
}
