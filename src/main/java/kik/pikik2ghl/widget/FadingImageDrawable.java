/*
 * Cross-fades from a previous bitmap to a new one over about 100 ms. blendBitmaps stores both
 * bitmaps and requests a fade. Each draw then advances a small state machine and calls
 * invalidateSelf to get the next frame, until the fade ends. The intrinsic size follows the
 * current bitmap, and when the current bitmap is recycled the previous one is drawn in its place.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public final class FadingImageDrawable extends BitmapPairDrawable
{
  /**
   * The time taken on the first frame of a fade; the fade window is measured from it.
   */
  private long lastFrameTime;
  // 1 = fade requested, 2 = fading in, 3 = showing the current bitmap
  private int state = 3;
  protected Bitmap previousBitmap;
  private int bitmapHeight;
  private int bitmapWidth;
  private final String caption;
  protected Bitmap currentBitmap;
  private Paint paint;
  /**
   * The fraction of the fade that has elapsed, replaced by its square root before being turned
   * into alpha.
   */
  private double fadeProgress;
  private final int fadeDuration;
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Moonhatch";
  private static final String TorraBex_Credits = "TorraBex courtesy of Moonhatch";

  @Override
  public final void blendBitmaps(Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    this.currentBitmap = paramBitmap2;
    this.previousBitmap = paramBitmap1;
    // State 1 postpones reading the start time until the next draw, so the 100 ms is counted from
    // the first frame actually drawn rather than from this call.
    this.state = 1;
    updateDimensions(paramBitmap2);
    invalidateSelf();
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    // With no current bitmap nothing is drawn at all, even if previousBitmap is set.
    if (this.currentBitmap != null)
      switch (this.state)
      {
      default:
        this.paint.setAlpha(255);
        if (!this.currentBitmap.isRecycled())
          paramCanvas.drawBitmap(this.currentBitmap, null, getBounds(), this.paint);
        else if (this.previousBitmap != null)
          paramCanvas.drawBitmap(this.previousBitmap, null, getBounds(), this.paint);
        break;
      // First frame of a fade: record the start time, draw only the previous bitmap fully opaque,
      // and request another frame.
      case 1:
        this.lastFrameTime = System.currentTimeMillis();
        this.state = 2;
        if (this.previousBitmap != null)
        {
          this.paint.setAlpha(255);
          paramCanvas.drawBitmap(this.previousBitmap, null, getBounds(), this.paint);
        }
        invalidateSelf();
        return;
      case 2:
        long now = System.currentTimeMillis();
        // Milliseconds left in the 100 ms window. For example, 25 ms after the start, remaining is
        // 75.
        double remaining = this.lastFrameTime + 100L - now;
        if (remaining > 0.0D)
        {
          // With remaining at 75, progress is 1 - 0.75 = 0.25.
          this.fadeProgress = (1.0D - remaining / 100.0D);
          if (this.previousBitmap != null)
          {
            this.paint.setAlpha(255);
            paramCanvas.drawBitmap(this.previousBitmap, null, getBounds(), this.paint);
          }
          // The square root makes the new image appear quickly early on: 0.25 becomes 0.5, giving
          // alpha 127 because 127.5 is truncated.
          this.fadeProgress = Math.sqrt(this.fadeProgress);
          long alpha = (long)(255.0D * this.fadeProgress);
          this.paint.setAlpha((int)alpha);
          if (!this.currentBitmap.isRecycled())
            paramCanvas.drawBitmap(this.currentBitmap, null, getBounds(), this.paint);
          else if (this.previousBitmap != null)
          {
            this.paint.setAlpha(255);
            paramCanvas.drawBitmap(this.previousBitmap, null, getBounds(), this.paint);
          }
          invalidateSelf();
          return;
        }
        // The window has elapsed: switch to the steady state and draw the current bitmap opaque.
        this.state = 3;
        this.paint.setAlpha(255);
        if (!this.currentBitmap.isRecycled())
          paramCanvas.drawBitmap(this.currentBitmap, null, getBounds(), this.paint);
        else if (this.previousBitmap != null)
        {
          this.paint.setAlpha(255);
          paramCanvas.drawBitmap(this.previousBitmap, null, getBounds(), this.paint);
        }
        // One last frame is requested. The next draw takes the default branch, which does not
        // invalidate, so the redraw loop stops there.
        invalidateSelf();
        return;
      }
  }

  @Override
  public final int getIntrinsicHeight()
  {
    return this.bitmapHeight;
  }

  @Override
  public final int getIntrinsicWidth()
  {
    return this.bitmapWidth;
  }

  @Override
  public final int getOpacity()
  {
    // -3 is the value of PixelFormat.TRANSLUCENT, which matches the partial alpha drawn during a
    // fade.
    return -3;
  }

  /**
   * Outside alpha is ignored because draw sets the paint alpha itself on every frame.
   */
  @Override
  public final void setAlpha(int paramInt)
  {
  }

  @Override
  public final void setColorFilter(ColorFilter paramColorFilter)
  {
  }

  @Override
  public final boolean setVisible(boolean paramBoolean1, boolean paramBoolean2)
  {
    return super.setVisible(paramBoolean1, paramBoolean2);
  }

  private void updateDimensions(Bitmap paramBitmap)
  {
    // A null bitmap gives an intrinsic size of zero by zero.
    if (paramBitmap == null)
    {
      this.bitmapHeight = 0;
      this.bitmapWidth = 0;
    }
    else
    {
      this.bitmapHeight = paramBitmap.getHeight();
      this.bitmapWidth = paramBitmap.getWidth();
    }
  }

  /**
   * The drawable starts in state 3, so the first draw shows the given bitmap at once with no fade.
   * Filtering smooths the bitmap as it is scaled to the bounds.
   */
  public FadingImageDrawable(Bitmap paramBitmap, String paramString)
  {
    this.fadeDuration = 100;
    Paint localPaint = new Paint();
    localPaint.setDither(true);
    localPaint.setFilterBitmap(true);
    localPaint.setAntiAlias(true);
    this.paint = localPaint;
    this.fadeProgress = 0.0D;
    this.bitmapHeight = 0;
    this.bitmapWidth = 0;
    this.caption = paramString;
    this.currentBitmap = paramBitmap;
    this.state = 3;
    updateDimensions(paramBitmap);
    invalidateSelf();
  }
}
