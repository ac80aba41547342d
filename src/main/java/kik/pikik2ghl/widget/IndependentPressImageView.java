/*
 * An ImageView that ignores a request to become pressed while its parent View is already pressed.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class IndependentPressImageView
  extends ImageView
{
  public IndependentPressImageView(Context paramContext)
  {
    this(paramContext, null);
  }

  public IndependentPressImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public IndependentPressImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public void setPressed(boolean paramBoolean)
  {
    ViewParent localViewParent = getParent();
    // Releasing (false) always passes through, so the view cannot be left stuck pressed. A parent
    // that is not a View, or no parent at all, also lets the press through.
    if ((!paramBoolean) || (localViewParent == null) || (!(localViewParent instanceof View)) || (!((View)localViewParent).isPressed())) {
      super.setPressed(paramBoolean);
    }
  }
}
