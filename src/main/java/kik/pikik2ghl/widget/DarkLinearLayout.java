/*
 * A LinearLayout that can add one extra drawable state, R.attr.state_dark, so state-list drawables
 * on it can switch appearance. setDark stores the flag and asks for the drawable state to be
 * rebuilt only when the flag actually changes. The rebuild runs onCreateDrawableState, which
 * reserves one extra slot and merges the dark state into it.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kik.pikik2ghl.R;

public class DarkLinearLayout extends LinearLayout
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  private static final int[] DARK_STATE_SET = { R.attr.state_dark };
  private boolean dark = false;

  public final void setDark(boolean dark)
  {
    // Skipping an unchanged value avoids rebuilding the drawable state when nothing would differ.
    if (this.dark != dark)
    {
      this.dark = dark;
      refreshDrawableState();
    }
  }

  public DarkLinearLayout(Context paramContext) {
    super(paramContext);
  }

  public DarkLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  @Override
  public int[] onCreateDrawableState(int paramInt)
  {
    if (this.dark) {
      // Requesting one extra slot leaves room for mergeDrawableStates to append the dark state;
      // without that slot the merge has nowhere to write it.
      int[] arrayOfInt = super.onCreateDrawableState(paramInt + 1);
      mergeDrawableStates(arrayOfInt, DARK_STATE_SET);
      return arrayOfInt;
    }
    return super.onCreateDrawableState(paramInt);
  }
}
