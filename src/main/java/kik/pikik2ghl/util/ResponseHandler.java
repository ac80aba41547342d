package kik.pikik2ghl.util;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

/**
 * Image listener that passes a loaded bitmap to its holder; errors leave the holder unchanged.
 */
final class ResponseHandler implements ImageLoader.Listener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    final BitmapUtils2.BitmapHolder listener;
    ResponseHandler(BitmapUtils2.BitmapHolder listener) {
        this.listener = listener;
    }
    @Override
    public final void onError(VolleyError error) {
        // Errors are ignored.
    }
    @Override
    public final void onResponse(ImageLoader.Result selfie, boolean delivered) {
        /*
        Attempt to set it on the listener
        * */
        if (selfie != null && selfie.getBitmap() != null) {
            // Only a non-null result that carries a bitmap reaches the holder; any other call does
            // nothing. The bitmap is set before reset is called.
            listener.setBitmap(selfie.getBitmap());
            listener.reset();
        }
    }
}
