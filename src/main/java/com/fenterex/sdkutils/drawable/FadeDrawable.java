/*
 * Draws a bitmap scaled to the drawable's bounds and can cross-fade it over a second bitmap for
 * 600 ms. blur installs both bitmaps and sets state 1. Each draw call then advances the state: 1
 * starts the clock, 2 fades, and 3 or any other value draws steadily. While a fade runs, draw
 * calls invalidateSelf to request the next frame. The constructor and setBitmap go straight to the
 * steady state, and a recycled main bitmap is replaced on screen by the second one.
 */
package com.fenterex.sdkutils.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class FadeDrawable
  extends Drawable
{
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
  private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
  protected Bitmap bitmap;
  private final int duration = 600;
  private final String label;
  protected Bitmap nextBitmap;
  /**
   * Shared by all drawing; each branch of draw sets its alpha before drawing with it.
   */
  private Paint paint;
  private double progress;
  private long startTime;
  private int state = 3;

  public FadeDrawable(Bitmap paramBitmap, String paramString)
  {
    Paint localPaint = new Paint();
    localPaint.setDither(true);
    localPaint.setFilterBitmap(true);
    localPaint.setAntiAlias(true);
    this.paint = localPaint;
    this.progress = 0.0D;
    this.label = paramString;
    this.bitmap = paramBitmap;
    this.state = 3;
    invalidateSelf();
  }

  public final void draw(Canvas paramCanvas)
  {
    // With no main bitmap nothing is drawn, even if nextBitmap is set.
    if (this.bitmap != null) {
      switch (this.state)
      {
      case 1:
        // start of a transition: remember the start time and show the underlying bitmap
        this.startTime = System.currentTimeMillis();
        this.state = 2;
        if (this.nextBitmap != null)
        {
          this.paint.setAlpha(255);
          paramCanvas.drawBitmap(this.nextBitmap, null, getBounds(), this.paint);
        }
        // Requests another frame so the next draw enters the fading branch.
        invalidateSelf();
        break;
      case 2:
      {
        // Milliseconds left in the 600 ms window; zero or less ends the fade.
        double d1 = this.startTime + 600L - System.currentTimeMillis();
        if (d1 <= 0.0D)
        {
          this.state = 3;
          this.paint.setAlpha(255);
          if (!this.bitmap.isRecycled()) {
            paramCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            paramCanvas.drawBitmap(this.bitmap, null, getBounds(), this.paint);
          }
          else if (this.nextBitmap != null)
          {
            this.paint.setAlpha(255);
            paramCanvas.drawBitmap(this.nextBitmap, null, getBounds(), this.paint);
          }
          invalidateSelf();
          break;
        }
        // Linear progress from elapsed time: with 150 ms elapsed, d1 is 450 and progress is 1 -
        // 450/600 = 0.25.
        this.progress = (1.0D - d1 / 600.0D);
        if (this.nextBitmap != null)
        {
          this.paint.setAlpha(255);
          paramCanvas.drawBitmap(this.nextBitmap, null, getBounds(), this.paint);
        }
        // The square root makes the fade fast early and slower near the end: 0.25 becomes 0.5,
        // giving alpha 127 for the main bitmap drawn over nextBitmap.
        this.progress = Math.sqrt(this.progress);
        this.paint.setAlpha((int)(255.0D * this.progress));
        // A recycled bitmap cannot be drawn, so nextBitmap is shown opaque instead.
        if (!this.bitmap.isRecycled()) {
          paramCanvas.drawBitmap(this.bitmap, null, getBounds(), this.paint);
        }
        else if (this.nextBitmap != null)
        {
          this.paint.setAlpha(255);
          paramCanvas.drawBitmap(this.nextBitmap, null, getBounds(), this.paint);
        }
        invalidateSelf();
        break;
      }
      default:
        this.paint.setAlpha(255);
        if (!this.bitmap.isRecycled()) {
          paramCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
          paramCanvas.drawBitmap(this.bitmap, null, getBounds(), this.paint);
          break;
        }
        if (this.nextBitmap != null) {
          paramCanvas.drawBitmap(this.nextBitmap, null, getBounds(), this.paint);
        }
        break;
      }
    }
  }

  public final int getIntrinsicHeight()
  {
    // Falls back to 156 high by 100 wide when there is no bitmap or its size reads -1.
    if ((this.bitmap == null) || (this.bitmap.getHeight() == -1)) {
      return 156;
    }
    return this.bitmap.getHeight();
  }

  public final int getIntrinsicWidth()
  {
    if ((this.bitmap == null) || (this.bitmap.getWidth() == -1)) {
      return 100;
    }
    return this.bitmap.getWidth();
  }

  public final int getMinimumHeight()
  {
    // Unlike getIntrinsicHeight, only a null bitmap triggers the fallback.
    if (this.bitmap == null) {
      return 156;
    }
    return this.bitmap.getHeight();
  }

  public final int getMinimumWidth()
  {
    if (this.bitmap == null) {
      return 100;
    }
    return this.bitmap.getWidth();
  }

  public final int getOpacity()
  {
    return 0;
  }

  public final boolean isEmpty()
  {
    return this.bitmap == null;
  }

  public final void setAlpha(int paramInt) {}

  /**
   * Resetting to state 3 ends any fade in progress; nextBitmap keeps its old value.
   */
  public final void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
    this.state = 3;
    invalidateSelf();
  }

  public final void setColorFilter(ColorFilter paramColorFilter) {}

  /**
   * The second argument becomes the main bitmap that fades in; the first is drawn underneath at
   * full alpha for the whole fade.
   */
  public final void blur(Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    this.bitmap = paramBitmap2;
    this.nextBitmap = paramBitmap1;
    this.state = 1;
    invalidateSelf();
  }
}
