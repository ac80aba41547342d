/*
 * Animation listener that removes the chat fragment's scroll-to-last-read button once its
 * animation finishes.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.animation.Animation;

final class ScrollToLastReadAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    ScrollToLastReadAnimationListener(KikChatFragment kikChatFragment)
    {
        chatFragment = kikChatFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE, so the button also stops taking layout space. Doing this in
        // onAnimationEnd lets the animation play fully first.
        chatFragment._scrollToLastReadButton.setVisibility(8);
    }

    /**
     * Repeat needs no action; only the end of the animation changes visibility.
     */
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final KikChatFragment chatFragment;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
