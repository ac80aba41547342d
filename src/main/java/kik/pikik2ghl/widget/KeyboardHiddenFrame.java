/*
 * A FrameLayout that measures itself as 0 by 0 whenever the root view's height exceeds the bottom
 * of the window's visible frame by more than 200 dp. Otherwise it measures as a normal
 * FrameLayout.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kik.pikik2ghl.chat.KikApplication;

public class KeyboardHiddenFrame
  extends FrameLayout
{
  /**
   * Converted once, at class load, through KikApplication.dpToPx.
   */
  private static final int hiddenThresholdPx = KikApplication.dpToPx(200);
  private final Rect visibleFrame = new Rect();

  public KeyboardHiddenFrame(Context paramContext)
  {
    super(paramContext);
  }

  public KeyboardHiddenFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public KeyboardHiddenFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    View localView = getRootView();
    boolean bool = false;
    if (localView != null)
    {
      localView.getWindowVisibleDisplayFrame(this.visibleFrame);
      // Example: a threshold of 600 px, root height 1920 and visible bottom 1100 give 820, which
      // exceeds 600, so the frame collapses. A visible bottom of 1920 gives 0 and a normal
      // measure.
      int i = localView.getMeasuredHeight() - this.visibleFrame.bottom;
      int j = hiddenThresholdPx;
      if (i > j) {
        bool = true;
      }
    }
    // Collapse while the soft keyboard covers the window
    if (bool) {
      setMeasuredDimension(0, 0);
    } else {
      super.onMeasure(paramInt1, paramInt2);
    }
  }
}
