/*
 * Animation listener for a TalkToCoverView that marks the cover's animation as finished as soon as
 * the animation starts, and hides the cover when it ends.
 */
package kik.pikik2ghl.widget;

import android.view.animation.Animation;

final class CoverCollapseListener implements Animation.AnimationListener {
    final TalkToCoverView coverView;

    CoverCollapseListener(TalkToCoverView talkToCoverView) {
        this.coverView = talkToCoverView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        TalkToCoverView.markAnimationFinished(this.coverView);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.coverView.hideCover();
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
