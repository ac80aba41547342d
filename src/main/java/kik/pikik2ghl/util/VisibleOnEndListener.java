/*
 * Animation listener that makes its view visible when the animation ends and ignores start and
 * repeat. animateToHeight attaches it to its resize animations.
 */
package kik.pikik2ghl.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibleOnEndListener
  implements Animation.AnimationListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final View view;

  VisibleOnEndListener(View paramView)
  {
    this.view = paramView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // 0 is View.VISIBLE, so a view that was hidden before its resize becomes visible once the
    // resize finishes.
    this.view.setVisibility(0);
  }

  public final void onAnimationRepeat(Animation paramAnimation) {}

  public final void onAnimationStart(Animation paramAnimation) {}
}
