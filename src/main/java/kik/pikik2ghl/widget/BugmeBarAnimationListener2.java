/*
 * Tracks a hide animation on a BugmeBarView. While the animation runs, the bar is flagged as
 * transitioning. When it ends, the bar is removed from layout and both its transitioning and shown
 * flags are cleared.
 */
package kik.pikik2ghl.widget;

import android.view.animation.Animation;

final class BugmeBarAnimationListener2 implements Animation.AnimationListener {
    final BugmeBarView barView;

    BugmeBarAnimationListener2(BugmeBarView view) {
        this.barView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the hidden bar also gives up its layout space instead of only
        // stopping drawing.
        this.barView.setVisibility(8);
        this.barView.transitioning = false;
        this.barView.shown = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.barView.transitioning = true;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
