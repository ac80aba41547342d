/*
 * Animation listener that puts back a saved background Drawable on a view once its animation ends.
 * Start and repeat events do nothing.
 */
package kik.pikik2ghl.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

final class RestoreBackgroundListener implements Animation.AnimationListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfox";
    final View view;
    /**
     * Stored at construction and set back on the view when the animation ends.
     */
    final Drawable drawable;

    RestoreBackgroundListener(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // setBackgroundDrawable is the older form of setBackground. A null drawable clears the
        // background.
        this.view.setBackgroundDrawable(this.drawable);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
