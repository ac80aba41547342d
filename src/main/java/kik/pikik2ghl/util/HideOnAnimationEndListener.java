/*
 * Animation listener that hides a view when its animation ends and passes every callback on to an
 * optional wrapped listener. The view is hidden before the wrapped listener's onAnimationEnd runs,
 * so that listener already sees it gone.
 */
package kik.pikik2ghl.util;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfox";
    /**
     * May be null. Each callback checks it before forwarding.
     */
    final Animation.AnimationListener delegate;
    final View view;

    HideOnAnimationEndListener(Animation.AnimationListener animationListener, View view) {
        this.delegate = animationListener;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the view is hidden and also frees its layout space.
        this.view.setVisibility(8);
        if (this.delegate != null) {
            this.delegate.onAnimationEnd(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeat and start events are only forwarded. The view is left alone.
        if (this.delegate != null) {
            this.delegate.onAnimationRepeat(animation);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (this.delegate != null) {
            this.delegate.onAnimationStart(animation);
        }
    }
}
