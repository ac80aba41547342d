/*
 * Fades a white background on a view from 80% opacity down to fully transparent over the
 * animation's run. The constructor cancels any animation already attached to the view and builds
 * the drawable. Each frame, applyTransformation installs that drawable as the view's background if
 * something else has replaced it, then sets its alpha. cancel drops the view reference so that any
 * later frames do nothing.
 */
package com.fenterex.android.animation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class BackgroundFadeAnimation extends Animation {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    private ColorDrawable background;
    private final int color;
    private View targetView;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public BackgroundFadeAnimation(View targetView) {
        this.targetView = targetView;
        if (this.targetView != null && this.targetView.getAnimation() != null) {
            this.targetView.getAnimation().cancel();
        }
        this.color = Color.WHITE;
        this.background = new ColorDrawable(this.color);
    }

    @Override
    public final void cancel() {
        super.cancel();
        // With the view cleared, applyTransformation skips all its work, so a cancelled run never
        // touches the view again.
        this.targetView = null;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (this.targetView != null) {
            // Alpha falls linearly from 80%: at time 0 it is (int)(0.8*255)=204, at 0.5 it is 102,
            // and at 1 it is 0.
            int alpha = (int) ((.8F - .8F * interpolatedTime) * 255);
            // Clamping keeps alpha in 0..255 if an interpolator overshoots past 0 or 1.
            if (alpha > 255) alpha = 255;
            if (alpha < 0) alpha = 0;
            // The reference check skips resetting the background on every frame, but puts it back
            // if something else replaced it mid-run.
            if (this.targetView.getBackground() != this.background) {
                this.targetView.setBackgroundDrawable(this.background);
            }
            this.targetView.getBackground().setAlpha(alpha);
            super.applyTransformation(interpolatedTime, transformation);
        }
    }
}
