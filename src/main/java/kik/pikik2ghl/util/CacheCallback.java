package kik.pikik2ghl.util;

import com.android.volley.u3c66u349bu3a63u4c0eu395cu48bdu42a6u44a6u464fu3b4au4214u4701u4c8eu4ae2u37dcu377du4810;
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
   * Load errors are ignored, so the holder keeps whatever bitmap it already had.
   */
  public final void onError(u3c66u349bu3a63u4c0eu395cu48bdu42a6u44a6u464fu3b4au4214u4701u4c8eu4ae2u37dcu377du4810 error) {}

  public final void onLoaded(ImageLoader.Result paramResult, boolean paramBoolean)
  {
    // Acts only on a non-null result with the flag set. The bitmap is stored before reset() is
    // called on the holder.
    if ((paramResult != null) && (paramBoolean))
    {
      this.cacheManager.setBitmap(paramResult.getBitmap());
      this.cacheManager.reset();
    }
  }
}
