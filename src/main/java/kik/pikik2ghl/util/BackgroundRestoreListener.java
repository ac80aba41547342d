/*
 * Animation listener that puts a saved background drawable back onto a view when an animation
 * ends. The view and drawable are fixed at construction. Only the end callback acts; start and
 * repeat are ignored, so a repeating animation restores the background once, after its final pass.
 */
package kik.pikik2ghl.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

final class BackgroundRestoreListener implements Animation.AnimationListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";

    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. "
                    + "Stealing credit is pathetic, you didn't make this or even contribute "
                    + "to it and you know it. Google and DuckDuckGo are amazing tools for "
                    + "searching. Did you know both of those have tons of links to learning "
                    + "material for almost any topic imaginable including Java, smali, "
                    + "Android, programming, and reverse engineering? "
                    + "TorraBex written by Kestrel";

    final View animatedView;
    final Drawable background;

    BackgroundRestoreListener(View view, Drawable background) {
        this.animatedView = view;
        this.background = background;
    }

    @Override
    final public void onAnimationStart(Animation animation) {
    }

    @Override
    final public void onAnimationEnd(Animation animation) {
        // Runs after the animation finishes, so whatever background the view showed while
        // animating is replaced by the drawable captured at construction.
        animatedView.setBackgroundDrawable(background);
    }

    @Override
    final public void onAnimationRepeat(Animation animation) {
    }
}
