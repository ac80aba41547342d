/*
 * A FrameLayout that holds back removing a child whose current animation has a Z adjustment of -1
 * (Animation.ZORDER_BOTTOM). For such a child it attaches a HideAfterAnimationListener built with
 * this frame and the view. Every other removal, including a null view, goes straight to the
 * superclass. removeViewNow is a static path to the plain superclass removal, because calling
 * removeView again would defer once more while that animation is still attached.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class FragmentContainerFrame extends FrameLayout
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

  @Override
  public void removeView(View paramView)
  {
    if (paramView != null)
    {
      Animation localAnimation = paramView.getAnimation();
      if ((localAnimation != null) && (localAnimation.getZAdjustment() == -1))
      {
        // Replaces any listener already on the animation, and the view stays attached when this
        // method returns.
        localAnimation.setAnimationListener(new HideAfterAnimationListener(this, paramView));
        return;
      }
    }
    super.removeView(paramView);
  }

  public FragmentContainerFrame(Context paramContext)
  {
    this(paramContext, null);
  }

  public FragmentContainerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public FragmentContainerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  // Lets the animation listener remove the view without going through the deferring override
  static void removeViewNow(FragmentContainerFrame paramFrame, View paramView)
  {
    paramFrame.removeViewImmediately(paramView);
  }

  private void removeViewImmediately(View paramView)
  {
    super.removeView(paramView);
  }
}
