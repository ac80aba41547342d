/*
 * Tracks the chat fragment's media animation through an animation listener. On start it sets the
 * fragment's animating flag, calls a fragment helper and sets state ANIMATING. On end it clears
 * the flag, shows the media shadow, returns the state to IDLE and posts a refresh runnable after a
 * short delay.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.animation.Animation;

final class MediaAnimationListener implements Animation.AnimationListener
{
    final KikChatFragment chatFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
        // The flag is set before the helper call and the state change, so both see the animation
        // as already running.
        this.chatFragment.mediaAnimating = true;
        KikChatFragment.access$13400(this.chatFragment);
        this.chatFragment.setState(KikChatFragment.State.ANIMATING);
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.chatFragment.mediaAnimating = false;
        // A visibility of 0 is View.VISIBLE, so the shadow is shown once the animation finishes.
        this.chatFragment._mediaShadow.setVisibility(0);
        this.chatFragment.setState(KikChatFragment.State.IDLE);
        // The refresh runs 100 ms later on the media layout's handler, after the IDLE state is
        // already set.
        this.chatFragment._mediaLayout.postDelayed(new KikChatRefreshRunnable(this), 100L);
    }
    
    MediaAnimationListener(final KikChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }
}
