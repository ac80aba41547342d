package kik.pikik2ghl.media.image;

import android.content.Context;

import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.imageutil.BitmapUtils;

/**
 * Bitmap helpers the store calls when the account is reset.
 */
public final class BitmapTransformer {
    private BitmapTransformer() {
    }

    /**
     * Drops every decoded bitmap held in memory, so no picture of the previous account is shown
     * again. Nothing is held before the caches are set up.
     */
    public static void clearCache(Context context) {
        SimpleLruBitmapCache cache = BitmapUtils.getBitmapCache();
        if (cache != null) {
            cache.evictAll();
        }
    }
}
