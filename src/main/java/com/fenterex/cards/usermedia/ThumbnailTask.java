/*
 * Fetches the MediaStore thumbnail for a media item's id and rotates it by the item's variant in
 * degrees when that is positive. It then completes resultHandler with the bitmap in a BitmapHolder
 * paired with 0L. A missing thumbnail completes it with a null failure, and a RuntimeException
 * completes it with that exception. The constructor creates resultHandler, so callers can observe
 * it before the task runs.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.cache.Pair2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.fenterex.async.Deferred;
import com.fenterex.cache.BitmapHolder;

final class ThumbnailTask implements Runnable
  {
  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";
  private CacheKey mediaItem;
    public Deferred<Pair2<BitmapHolder, Long>> resultHandler;
    private ContentResolver resolver;
    /**
     * Passed to getThumbnail as its thumbnail kind argument; rotation comes from the item's
     * variant instead.
     */
    private int orientation;

    public ThumbnailTask(CacheKey mediaItem, ContentResolver reslover, int orientation)
    {
      this.resultHandler = new Deferred<Pair2<BitmapHolder, Long>>();
      this.mediaItem = mediaItem;
      this.resolver = reslover;
      this.orientation = orientation;
    }

    @Override
    public void run()
    {
      try
      {
      // This call runs on the calling thread, and a null media id throws NullPointerException
      // there, which the catch below turns into a failure.
      Bitmap photoThumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaItem.getMediaId().longValue(), orientation, null);
      int ori = mediaItem.getVariant();

      if (photoThumbnail != null)
      {
        // For example, a variant of 90 calls setRotate(90), and createBitmap returns a filtered
        // copy with width and height swapped; zero or negative values leave the bitmap as is.
        if (ori > 0)
        {
          Bitmap rotatedBitmap = null;
          Matrix matrix = new Matrix();
          matrix.setRotate(ori);
          rotatedBitmap = Bitmap.createBitmap(photoThumbnail, 0, 0, photoThumbnail.getWidth(), photoThumbnail.getHeight(), matrix, true);
          photoThumbnail = rotatedBitmap;
        }

        Pair2<BitmapHolder, Long> pair2 = new Pair2<BitmapHolder, Long>(new BitmapHolder(photoThumbnail), 0L);
        resultHandler.setSuccess(pair2);
      }
      else
      {
        // A null cause marks "no thumbnail" apart from a thrown error.
        resultHandler.setFailure(null);
      }
      }
      catch (RuntimeException e)
      {
        resultHandler.setFailure(e);
      }

    }
  }
