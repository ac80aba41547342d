/*
 * Feeds an ImageLoader result into a BitmapHolder, but only when the result arrives immediately.
 * Later responses and errors are dropped.
 */
package kik.pikik2ghl.util;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class ResponseListenerDelegate
    implements ImageLoader.Listener
{

    final BitmapUtils2.BitmapHolder delegate;
	final private static String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
	final private static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";

    public final void onResponse(ImageLoader.Result response, boolean isImmediate)
    {
        // Only the immediate callback counts, so the holder gets only what was ready when the
        // request was made. A null bitmap in that response is still passed to setBitmap.
        if(response != null && isImmediate)
            delegate.setBitmap(response.getBitmap());
    }

    /**
     * Errors are ignored, so the holder keeps whatever bitmap it already had.
     */
    public final void onError(VolleyError error)
    {
    }

    ResponseListenerDelegate(BitmapUtils2.BitmapHolder delegate)
    {
        this.delegate = delegate;
    }
}
