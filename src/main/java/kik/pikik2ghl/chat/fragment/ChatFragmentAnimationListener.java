/*
 * Ties an Android view animation to the chat fragment it was built with. The media layout is made
 * visible as soon as the animation starts, so it is shown for the whole run, and the fragment's
 * static finishAnimation step runs when the animation ends.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ChatFragmentAnimationListener implements Animation.AnimationListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final KikChatFragment chatFragment;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        KikChatFragment.finishAnimation(chatFragment);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // This is set at start rather than at end, so the layout is already on screen while it
        // animates.
        chatFragment._mediaLayout.setVisibility(View.VISIBLE);
    }

    ChatFragmentAnimationListener(KikChatFragment kikchatfragment)
    {
        chatFragment = kikchatfragment;
    }
}
