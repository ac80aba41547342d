/*
 * A TextureView that measures itself to a width-to-height ratio once one has been passed to
 * onScrolled. Until then both ratio values are -1 and it measures like a plain TextureView.
 * onScrolled stores the pair and requests a layout only when either value changes. onMeasure keeps
 * the offered width unless it is too narrow for the ratio; it then widens to the height times the
 * ratio, capped at the screen width, and always derives the height from the final width.
 */
package kik.pikik2ghl.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

@TargetApi(14)
public class ICSCameraPreviewView extends TextureView
  implements ScrollListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  /**
   * Kept so that onMeasure can read the screen width.
   */
  private Context context;
  private int ratioHeight = -1;
  private int ratioWidth = -1;

  @Override
  public final void onScrolled(int paramInt1, int paramInt2)
  {
    int i;
    if ((this.ratioHeight != paramInt2) || (this.ratioWidth != paramInt1))
    {
      i = 1;
      this.ratioHeight = paramInt2;
      this.ratioWidth = paramInt1;
      if (i != 0)
        requestLayout();
    }
    else
    {
      return;
    }
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getSize(paramInt1);
    int j = View.MeasureSpec.getSize(paramInt2);
    if ((this.ratioWidth < 0) || (this.ratioHeight < 0))
    {
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    float f = (float)this.ratioWidth / this.ratioHeight;
    // For example, 720x1280 offered with a ratio of 2:1: 720/1280 is less than 2, so the width
    // becomes min(screen width, 2560). On a 1080-wide screen that gives 1080x540.
    if ((float)i / j < f)
      i = (int)Math.min(this.context.getResources().getDisplayMetrics().widthPixels, Math.floor(j * f));
    setMeasuredDimension(i, (int)Math.floor(i / f));
  }

  public ICSCameraPreviewView(Context paramContext)
  {
    this(paramContext, null);
  }

  public ICSCameraPreviewView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public ICSCameraPreviewView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setScaleX(1.00001F);
    this.context = paramContext;
  }
}
