/*
 * Hides a progress widget once an animation on it finishes. The listener is built around one
 * widget, and only the end callback does anything; the start and repeat callbacks are empty.
 */
package kik.pikik2ghl.widget;

import android.view.animation.Animation;

import kik.pikik2ghl.util.ViewUtils;

final class FadeOutCallback implements Animation.AnimationListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";
    /**
     * The widget to hide, fixed by the constructor. The same listener should not be reused for a
     * different view.
     */
    final ProgressWidget progressWidget;
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";

    FadeOutCallback(ProgressWidget progressWidget) {
        this.progressWidget = progressWidget;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // This runs only after the animation completes, so the widget stays visible through the
        // whole animation and is hidden through ViewUtils.hideViews afterwards.
        ViewUtils.hideViews(this.progressWidget);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
