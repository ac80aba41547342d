/*
 * Networked image view for one smiley. setImageSource shows a local drawable resource when given a
 * StatusCode envelope, and otherwise starts a network load that uses the envelope's text as an
 * image URL. Loaded bitmaps are wrapped in a FadingImageDrawable, and isPending reports whether
 * the fallback is still shown. The two static listeners are shared by every instance's URL
 * requests.
 */
package com.fenterex.cache;

import com.common.logging.Logger2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.Response;
import com.fenterex.android.torrabex.StatusCode;
import com.fenterex.android.torrabex.Envelope;
import kik.pikik2ghl.widget.KikNetworkedImageView;
import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.BitmapPairDrawable;

public class SmileyImageView extends KikNetworkedImageView {
   @Override
   protected final BitmapPairDrawable createDrawable(Bitmap bitmap, String url) {
      return (new FadingImageDrawable(bitmap, url));
   }

   public final boolean isPending() {
      return this.isFallbackShown();
   }

   private static final Response.ErrorListener defaultHolder;
   private static final Response.Listener defaultCallback;

   static {
      defaultHolder = new NoOpCallback();
      defaultCallback = new NoOpResponseListener();
   }

   public final void setImageSource(Envelope smileyImage, ImageLoader target) {
      // A null envelope leaves the view unchanged.
      if (smileyImage != null) {
         if (smileyImage instanceof StatusCode) {
            int res = ((StatusCode)smileyImage).getCode();
            // A zero code is skipped, leaving the current drawable as it is.
            if (res != 0) {
               try {
                  // A code that is not a valid resource id throws NotFoundException, which is
                  // logged rather than propagated.
                  Drawable d = getResources().getDrawable(res);
                  setManualDrawable(d);
               } catch (Resources.NotFoundException e) {
                  Logger2.logError(e); // Unable to set res
               }
            }
         } else {
            ImageUrlRequest request = null;
            final String imageUrlString = smileyImage.getText();
            // When the text is null, startLoad is still called, with a null request.
            if (null != imageUrlString) {
               request = ImageUrlRequest.create(imageUrlString, defaultCallback, defaultHolder);
            }
            startLoad(request, target, true, true);
         }
      }
   }

   public SmileyImageView(Context context) {
      super(context);
   }

   public SmileyImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SmileyImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }
}
