/*
 * An image view whose height is fixed by a dimension attribute, with its width chosen from the
 * drawable. A negative height, the default when the attribute is absent, falls back to normal
 * ImageView measuring. An image narrower than the maximum ratio of 16:9 is widened to the height
 * times that ratio, limited to the offered width, and scaled by a matrix. A wider image keeps its
 * proportional width and is center-cropped. Setting scaleTypeOverride suppresses both scale-type
 * changes.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import kik.pikik2ghl.ResourceIds;

public class HeightConstantClampImageView extends ImageView
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  private boolean allowWidthScale = true;
  private float constantHeight = -1.0F;
  private double maxAspectRatio = 1.7777777777777777D;
  private ImageView.ScaleType scaleTypeOverride;

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    if (this.constantHeight < 0.0F)
    {
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    int i = View.MeasureSpec.getSize(paramInt1);
    Drawable localDrawable = getDrawable();
    if (localDrawable == null)
    {
      // Without a drawable the view takes the full offered width at the fixed height.
      setMeasuredDimension(i, (int)this.constantHeight);
      return;
    }
    int j = localDrawable.getIntrinsicHeight();
    int k = localDrawable.getIntrinsicWidth();
    double d = (double)this.constantHeight / j;
    int m;
    // For example, at height 100 with 500 px offered, a 300x300 image widens to 177.78, so the
    // width is 178. The scale is 0.5926, and the scaled height of 177.8 is shifted up by
    // floor(77.8/2)=38 px.
    if (((double)k / j < this.maxAspectRatio) && (this.allowWidthScale))
    {
      float f = this.constantHeight * (float)this.maxAspectRatio;
      if ((this.constantHeight != -1.0F) && (f > i))
        f = i;
      if (this.scaleTypeOverride == null)
      {
        // Scale to the clamped width and center the image vertically
        float f2 = (float)((double)f / k);
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(f2, f2);
        localMatrix.postTranslate(0.0F, -(int)Math.floor(((double)(f2 * j) - this.constantHeight) / 2.0D));
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(localMatrix);
      }
      m = (int)Math.ceil(f);
    }
    else
    {
      // A wide image keeps its intrinsic width times the height scale, truncated: a 400x100 image
      // at height 50 gets width 200.
      float f1 = (float)(int)(k * d);
      m = (int)f1;
      if (this.scaleTypeOverride == null)
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    setMeasuredDimension(m, (int)this.constantHeight);
  }

  public HeightConstantClampImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public HeightConstantClampImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);

    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.constantHeightAttrs);

    this.constantHeight = localTypedArray.getDimension(0, -1.0F);
    localTypedArray.recycle();
  }
}
