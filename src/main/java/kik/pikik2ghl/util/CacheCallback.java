/*
 * Forwards an image-loader result into a BitmapUtils2.BitmapHolder. A non-null result delivered
 * with the flag set has its bitmap stored in the holder, and the holder is then reset; errors are
 * ignored.
 */
package kik.pikik2ghl.util;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class CacheCallback
  implements ImageLoader.Listener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final BitmapUtils2.BitmapHolder cacheManager;

  CacheCallback(BitmapUtils2.BitmapHolder paramBitmapHolder)
  {
    this.cacheManager = paramBitmapHolder;
  }

  /**
   * Errors are dropped, so the holder keeps whatever bitmap it already had.
   */
  public final void onError(VolleyError error) {}

  public final void onResponse(ImageLoader.Result paramResult, boolean paramBoolean)
  {
    // A null result or a false flag leaves the holder untouched; otherwise the bitmap is set first
    // and reset is called after it.
    if ((paramResult != null) && (paramBoolean))
    {
      this.cacheManager.setBitmap(paramResult.getBitmap());
      this.cacheManager.reset();
    }
  }
}
