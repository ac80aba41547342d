/*
 * Tracks whether the chat fragment's animation is running, and hides the new-messages button once
 * it ends.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.animation.Animation;

final class ChatAnimationListener
  implements Animation.AnimationListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final KikChatFragment chatFragment;

  ChatAnimationListener(KikChatFragment paramKikChatFragment)
  {
    this.chatFragment = paramKikChatFragment;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The flag is cleared before the button is hidden, so the fragment sees the animation as
    // finished by the time the view changes.
    this.chatFragment.animating = false;
    // 8 is View.GONE, which also frees the button's layout space.
    this.chatFragment._newMessagesButton.setVisibility(8);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    // Repeats are ignored, so the flag stays set until the animation ends.
    this.chatFragment.animating = true;
  }
}
