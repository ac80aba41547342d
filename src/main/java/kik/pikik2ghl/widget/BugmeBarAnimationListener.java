/*
 * Animation callbacks that tie a bar view's flags to its show animation. When the animation
 * begins, the view is made visible and disabled; once it ends, the view is re-enabled and marked
 * shown, so the disabled flag brackets the whole run.
 */
package kik.pikik2ghl.widget;

import android.view.animation.Animation;

final class BugmeBarAnimationListener implements Animation.AnimationListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    /**
     * The view whose visibility and flags every callback changes; it is set once in the
     * constructor.
     */
    final BugmeBarView barView;

    BugmeBarAnimationListener(BugmeBarView barView) {
        this.barView = barView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        barView.disabled = false;
        barView.shown = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE, so the bar appears as soon as the animation begins rather than after
        // it finishes.
        barView.setVisibility(0);
        barView.disabled = true;
    }
}
