/*
 * Animation listener that shows a view when its animation starts and sets it to GONE when the
 * animation ends. On end, it detaches the animation first, but only if that animation is still the
 * one attached to the view.
 */
package kik.pikik2ghl.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener2 implements Animation.AnimationListener {
    final View view;
    final Animation animation;

    public final void onAnimationEnd(Animation animation) {
        if (view.getAnimation() != null) {
            // The identity check stops a different animation, set on the view later, from being
            // cleared by this listener.
            if (view.getAnimation() == this.animation) {
                view.clearAnimation();
            }
        }
        view.setVisibility(View.GONE);

    }

    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    VisibilityAnimationListener2(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }
}
