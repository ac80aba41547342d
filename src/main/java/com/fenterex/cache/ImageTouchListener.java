/*
 * Handles touch input for a ContentImageView. Each event goes to an optional external listener and
 * to the view's scale detector. A short tap counts as a click, and a one-finger drag pans the
 * image matrix, clamped so the scaled content stays within the view. The listener reads and writes
 * the view's shared fields directly: the matrix, the touch points, the touch mode and the sizes.
 */
package com.fenterex.cache;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";

    final ContentImageView imageView;

    ImageTouchListener(ContentImageView imageview) {
    	imageView = imageview;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.imageView.touchListener != null) {
            this.imageView.touchListener.onTouch(v, event);
        }
        this.imageView.scaleDetector.onTouchEvent(event);
        // Matrix value indices 2 and 5 hold the current X and Y translation, read after the scale
        // detector may have changed the matrix.
        this.imageView.imageMatrix.getValues(this.imageView.matrixValues);
        float x = this.imageView.matrixValues[2];
        float y = this.imageView.matrixValues[5];
        PointF curr = new PointF(event.getX(), event.getY());
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        // Action codes 0, 1, 2 and 6 are MotionEvent ACTION_DOWN, ACTION_UP, ACTION_MOVE and
        // ACTION_POINTER_UP.
        switch (event.getAction()) {
            case 0:
                // Both points start at the press location; downPoint then follows each drag step,
                // while currentPoint keeps the original press for tap detection.
                this.imageView.downPoint.set(event.getX(), event.getY());
                this.imageView.currentPoint.set(this.imageView.downPoint);
                this.imageView.touchMode = 1;
                break;
            case 1:
                this.imageView.touchMode = 0;
                int xDiff = (int) Math.abs(curr.x - this.imageView.currentPoint.x);
                int yDiff = (int) Math.abs(curr.y - this.imageView.currentPoint.y);
                // A release counts as a click only when it is under 3 pixels from the press on
                // both axes; moving 2 px right and 1 px down clicks, while 3 px right does not.
                if (!(3 <= xDiff || 3 <= yDiff)) {
                    this.imageView.performClick();
                }
                break;
            case 2:
                if (this.imageView.touchMode == 1) {
                    deltaX = curr.x - this.imageView.downPoint.x;
                    deltaY = curr.y - this.imageView.downPoint.y;
                    float scaleWidth = Math.round(this.imageView.contentWidth * this.imageView.scale);
                    float scaleHeight = Math.round(this.imageView.contentHeight * this.imageView.scale);
                    // Clamp the translation so the scaled image does not move past the view edges
                    if (scaleWidth < this.imageView.viewWidth) {
                        deltaX = 0.0f;
                        // When the content is narrower than the view, horizontal movement is
                        // cancelled and Y stays between 0 and -minTranslateY; with y = -10 and
                        // deltaY = 30 the result would be 20, so deltaY becomes 10 and y lands at
                        // 0.
                        if (y + deltaY > 0.0f) {
                            deltaY = -y;
                        } else if (y + deltaY < -this.imageView.minTranslateY) {
                            deltaY = -(this.imageView.minTranslateY + y);
                        }
                    } else if (scaleHeight < this.imageView.viewHeight) {
                        deltaY = 0.0f;
                        if (x + deltaX > 0.0f) {
                            deltaX = -x;
                        } else if (x + deltaX < -this.imageView.minTranslateX) {
                            deltaX = -(this.imageView.minTranslateX + x);
                        }
                    } else {
                        if (x + deltaX > 0.0f) {
                            deltaX = -x;
                        } else if (x + deltaX < -this.imageView.minTranslateX) {
                            deltaX = -(this.imageView.minTranslateX + x);
                        }
                        if (y + deltaY > 0.0f) {
                            deltaY = -y;
                        } else if (y + deltaY < -this.imageView.minTranslateY) {
                            deltaY = -(this.imageView.minTranslateY + y);
                        }
                    }
                    this.imageView.imageMatrix.postTranslate(deltaX, deltaY);
                    // Resetting downPoint means the next move applies only the distance moved
                    // since this event.
                    this.imageView.downPoint.set(curr.x, curr.y);
                }
                break;
            case 6:
                this.imageView.touchMode = 0;
                break;
            default:
                break;
        }
        this.imageView.setImageMatrix(this.imageView.imageMatrix);
        this.imageView.invalidate();
        return true;
    }
}
