/*
 * An icon image view that sizes itself to a fixed height read from attributes, with a width taken
 * from the drawable's aspect ratio and capped at a maximum ratio. The constructor reads both
 * values once. onMeasure ignores the parent's size limits, and CENTER_INSIDE fits the drawable
 * into the resulting box.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.chat.KikApplication;

public class HeightClampedIconImageView extends IconImageView
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  private float aspectRatio = 1.6F;
  private float clampHeight = 0.0F;

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    View.MeasureSpec.getSize(paramInt1);
    int i = (int)this.clampHeight;
    Drawable localDrawable = getDrawable();
    if (localDrawable != null)
    {
      int j = localDrawable.getIntrinsicHeight();
      float f = (float)localDrawable.getIntrinsicWidth() / j;
      int m;
      // With a height of 16 px and a cap of 1.6, a 100x50 icon (ratio 2.0) gets width
      // ceil(16*1.6)=26, while a 40x50 icon (ratio 0.8) gets ceil(0.8*16)=13.
      if (f > this.aspectRatio)
        m = (int)Math.ceil((double)i * this.aspectRatio);
      else
        m = (int)Math.ceil(f * i);
      setMeasuredDimension(m, i);
      return;
    }
    // With no drawable the view takes up no space.
    setMeasuredDimension(0, 0);
  }

  public HeightClampedIconImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public HeightClampedIconImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // Index 0 is the aspect ratio (default 1.6) and index 1 is the height (default
    // KikApplication.dpToPx(16)).
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.aspectHeightAttrs);
    this.aspectRatio = localTypedArray.getFloat(0, 1.6F);
    this.clampHeight = localTypedArray.getDimension(1, KikApplication.dpToPx(16));
    localTypedArray.recycle();
  }
}
