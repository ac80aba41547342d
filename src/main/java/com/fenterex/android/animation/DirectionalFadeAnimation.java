/*
 * Fades a solid color background on a view either in (transparent to opaque) or out (opaque to
 * transparent) over the animation's run. The constructor cancels any animation already on the view
 * and builds a drawable of the given color. Each frame, applyTransformation makes sure that
 * drawable is the view's background, then sets its alpha from the elapsed time and the chosen
 * direction. cancel clears the view reference so that any later frames do nothing.
 */
package com.fenterex.android.animation;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class DirectionalFadeAnimation extends Animation {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    private View targetView;
    private ColorDrawable background;
    private final int color;
    private final int direction;

    /**
     * Holds the two direction constants passed to the constructor; its constructor is protected,
     * so outside code uses only the static values.
     */
    public final static class Direction {
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        public final static int FADE_IN = 1;
        public final static int FADE_OUT = 2;
        private final static int[] directions = { FADE_IN, FADE_OUT };

        protected Direction() { }
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    }

    // direction is one of Direction.FADE_IN or Direction.FADE_OUT
    public DirectionalFadeAnimation(View targetView, int color, int direction) {
        this.targetView = targetView;
        this.direction = direction;
        // Cancelling the old animation first stops two animations from writing the same background
        // at once.
        if (this.targetView != null && this.targetView.getAnimation() != null) {
            this.targetView.getAnimation().cancel();
        }
        this.color = color;
        this.background = new ColorDrawable(this.color);
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Nulling the view turns every later applyTransformation call into a no-op.
        this.targetView = null;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (this.targetView != null) {
            // Only FADE_OUT reverses the ramp, and any other value fades in: at time 0.25, fading
            // out gives (int)(0.75*255)=191 and fading in gives (int)(0.25*255)=63.
            int alpha = (int) (255 * (this.direction == Direction.FADE_OUT ? 1 - (1 * interpolatedTime) : interpolatedTime));
            // Clamps alpha to 0..255 in case the interpolator returns values outside 0..1.
            if (alpha > 255) alpha = 255;
            if (alpha < 0) alpha = 0;
            // Re-installs the drawable only when the view's current background is a different
            // object, so steady frames just update the alpha.
            if (this.targetView.getBackground() != this.background) {
                this.targetView.setBackgroundDrawable(this.background);
            }
            this.targetView.getBackground().setAlpha(alpha);
            super.applyTransformation(interpolatedTime, transformation);
        }
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
}
