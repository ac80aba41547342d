package kik.pikik2ghl.torrabex;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.SimpleLruBitmapCache;

import kik.pikik2ghl.chat.KikApplication;

/**
 * The cards' image loader (bound as "CardImageLoader"): one loader for the app, on its own
 * request queue and memory cache.
 */
public final class ImageRequestManager extends ImageLoader {
    private static ImageRequestManager instance;

    private ImageRequestManager(Context context) {
        super(Volley.newRequestQueue(context), new SimpleLruBitmapCache(2 * 1024 * 1024), null);
        begin();
    }

    public static synchronized ImageRequestManager getInstance() {
        if (instance == null) {
            instance = new ImageRequestManager(KikApplication.appContext);
        }
        return instance;
    }
}
