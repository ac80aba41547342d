/*
 * Animates a view's layout height from a start value to a target value by rewriting its layout
 * params on each frame. The constructor cancels any animation already on the view, snaps the
 * height to the start value and requests a layout. Each frame, applyTransformation computes an
 * interpolated height and requests layout again. cancel clears both the view and its params, so
 * later frames change nothing.
 */
package com.fenterex.android.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private final int targetHeight;
    private final int startHeight;
    // always -1, so the width is never animated
    private final int targetWidth = -1;
    private final int startWidth;

    /**
     * Passing -1 as the start width leaves the width untouched.
     */
    public ResizeAnimation(View view, int originalHeight, int finalHeight) {
        this(view, originalHeight, finalHeight, -1);
    }
    public ResizeAnimation(View view, int originalHeight, int finalHeight, int originalWidth) {
        this.view = view;
        if (this.view != null && this.view.getAnimation() != null) {
            this.view.getAnimation().cancel();
        }
        // Takes the view's own params object, so writes to its height and width change the view's
        // layout directly.
        this.layoutParams = view != null ? view.getLayoutParams() : null;
        this.startHeight = originalHeight;
        this.targetHeight = finalHeight;
        this.startWidth = originalWidth;
        if (this.layoutParams != null && view != null) {
            // Setting the start height at once stops the view from showing its old size before the
            // first frame.
            this.layoutParams.height = this.startHeight;
            view.requestLayout();
        }
    }

    /**
     * The getters report the targets given at construction, not the view's current size.
     */
    public final int getTargetHeight() {
        return this.targetHeight;
    }

    public final int getTargetWidth() {
        return this.targetWidth;
    }

    @Override
    public final void cancel() {
        super.cancel();
        this.view = null;
        // Clearing both references fails the guard in applyTransformation, which stops further
        // resizing.
        this.layoutParams = null;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (this.layoutParams != null && this.view != null) {
            super.applyTransformation(interpolatedTime, transformation);
            // Negative heights, such as the framework's -1 and -2 size flags, turn off height
            // animation rather than being interpolated.
            if (this.startHeight >= 0 && this.targetHeight >= 0) {
                if (interpolatedTime < 1.0f) {
                    // Linear interpolation with truncation: start 100, target 300, time 0.5 gives
                    // 100+(int)(200*0.5)=200.
                    this.layoutParams.height = this.startHeight + (int) ((this.targetHeight - this.startHeight) * interpolatedTime);
                } else {
                    // At the end the target is set exactly, since truncation can leave the value
                    // short (start 0, target 7, time 0.99 gives 6).
                    this.layoutParams.height = this.targetHeight;
                }
            }
            if (this.startWidth >= 0 && this.targetWidth >= 0) {
                if (interpolatedTime < 1.0f) {
                    this.layoutParams.width = this.startWidth + (int) ((this.targetWidth - this.startWidth) * interpolatedTime);
                } else {
                    this.layoutParams.width = this.targetWidth;
                }
            }
            // A new layout is needed each frame because changing the params alone does not
            // re-measure the view.
            this.view.requestLayout();
        }
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
}
