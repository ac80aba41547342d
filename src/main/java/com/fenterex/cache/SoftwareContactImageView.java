/*
 * Contact image view that renders on a software layer. When no contact source is set and a
 * placeholder is showing, it draws a circle onto a copy of the bitmap before passing it to the
 * parent's drawable factory. Each constructor enables the layer after super returns.
 */
package com.fenterex.cache;

import com.common.logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import kik.pikik2ghl.widget.BitmapPairDrawable;

public class SoftwareContactImageView extends ContactImageView{
   private Paint bitmapPaint = new ContactImagePaint(this);
   private Paint borderPaint = new ClearPaint(this);

   private void enableSoftwareLayer() {
      // setLayerType exists only from Honeycomb on, so older devices skip it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         setLayerType(LAYER_TYPE_SOFTWARE, null);
      }
   }

   @Override
   protected final BitmapPairDrawable createDrawable(Bitmap bitmap, final String url) {
      BitmapPairDrawable drawable;
      if (!hasContactSource() && bitmap != null && isShowingPlaceholder()) {
         try {
            // Drawing happens on an ARGB_8888 copy so the source bitmap is left untouched.
            final Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(b);
            c.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // For a 96x96 bitmap the circle is centred at (84, 84) with radius 16, so it runs past
            // the bottom and right edges and is clipped there.
            c.drawCircle(bitmap.getWidth() - bitmap.getWidth() / 8, bitmap.getHeight() - bitmap.getHeight() / 8, bitmap.getWidth() / 6, borderPaint);
            drawable = super.createDrawable(b, url);
         } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            drawable = super.createDrawable(bitmap, url);
         }
      } else {
         drawable = super.createDrawable(bitmap, url);
      }
      return drawable;
   }

   public SoftwareContactImageView(Context context) {
      super(context);
      enableSoftwareLayer();
   }

   public SoftwareContactImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      enableSoftwareLayer();
   }

   public SoftwareContactImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      enableSoftwareLayer();
   }
}
