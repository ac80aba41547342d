/*
 * Builds a StateListDrawable from two drawable resource ids, using the stored Context. The second
 * id is shown while the view is pressed, selected or focused, and the first id in every other
 * state.
 */
package kik.pikik2ghl.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawableFactory
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  Context context;

  public SelectorDrawableFactory(Context paramContext)
  {
    this.context = paramContext;
  }

  public final StateListDrawable createStateDrawable(int paramInt1, int paramInt2)
  {
    // StateListDrawable uses the first entry whose states match, so the order of addState calls
    // sets precedence; a view that is both pressed and selected gets the pressed entry.
    StateListDrawable localStateListDrawable = new StateListDrawable();
    Drawable pressedThumb = this.context.getResources().getDrawable(paramInt2);
    localStateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedThumb);
    Drawable selectedThumb = this.context.getResources().getDrawable(paramInt2);
    localStateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedThumb);
    Drawable focusedThumb = this.context.getResources().getDrawable(paramInt2);
    localStateListDrawable.addState(new int[] { android.R.attr.state_focused }, focusedThumb);
    // The empty state set matches any state, so this default must be added last, or it would hide
    // the three entries above.
    Drawable defaultThumb = this.context.getResources().getDrawable(paramInt1);
    localStateListDrawable.addState(new int[0], defaultThumb);
    return localStateListDrawable;
  }
}
