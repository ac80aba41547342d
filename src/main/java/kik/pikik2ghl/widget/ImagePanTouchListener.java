/*
 * Touch handler that drags a TouchImageView's image by translating its shared matrix while
 * clamping the translation inside the view's bounds. Each event is first passed to the view's own
 * touch listener and its scale detector, then the current translation is read from the matrix, the
 * action updates touchMode, startPoint and lastPoint, and the resulting matrix is applied and
 * redrawn.
 */
package kik.pikik2ghl.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener implementation for panning and drag gestures
 */
final class ImagePanTouchListener implements View.OnTouchListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final TouchImageView view;

    ImagePanTouchListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Forward the event to the view's own touch listener
        this.view.touchListener.onTouch(view, motionEvent);
        // Pass the event to the scaleDetector
        this.view.scaleDetector.onTouchEvent(motionEvent);
        // In the nine values of an Android Matrix, index 2 is the X translation and index 5 the Y
        // translation.
        this.view.matrix.getValues(this.view.matrixValues);
        float f = this.view.matrixValues[2];
        float f2 = this.view.matrixValues[5];
        float f3 = 0.0f;
        PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
        // Action codes: 0 is down, 1 is up, 2 is move and 6 is a secondary pointer going up.
        switch (motionEvent.getAction()) {
            case 0:
                // On ACTION_DOWN, set the initial point
                this.view.startPoint.set(motionEvent.getX(), motionEvent.getY());
                this.view.lastPoint.set(this.view.startPoint);
                // touchMode 1 marks a drag in progress; only moves seen in this mode pan the
                // image.
                this.view.touchMode = 1;
                break;
            case 1:
                // reset touchMode
                this.view.touchMode = 0;
                // lastPoint is set only on down, so this measures total travel since the press.
                // Down at (100,100) and up at (102,101) gives 2 and 1, both under 3, so it counts
                // as a tap.
                int abs = (int) Math.abs(pointF.x - this.view.lastPoint.x);
                int abs2 = (int) Math.abs(pointF.y - this.view.lastPoint.y);
                if (abs < 3 && abs2 < 3) {
                    this.view.performClick();
                    break;
                }
                break;
            case 2:
                // drag the image, keeping it within the view bounds
                if (this.view.touchMode == 1) {
                    // startPoint is moved to the current point after each move, so this is the
                    // step since the last move, not since the press.
                    float x = pointF.x - this.view.startPoint.x;
                    float y = pointF.y - this.view.startPoint.y;
                    float scaledWidth = Math.round(((float) this.view.rightEdge) * this.view.currentScale);
                    float scaledHeight = Math.round(((float) this.view.bottomEdge) * this.view.currentScale);
                    // Content narrower than the view pans only vertically; f3 stays 0. Y
                    // translation is kept within minus minTransY to 0: with f2 at -10 and a step
                    // of 25, the sum 15 is past 0, so y becomes 10 and the translation lands on 0.
                    if (scaledWidth < ((float) this.view.viewWidth)) {
                        if (f2 + y > 0.0f) {
                            y = -f2;
                        } else if (f2 + y < (-this.view.minTransY)) {
                            y = -(this.view.minTransY + f2);
                        }
                    } else if (scaledHeight < ((float) this.view.viewHeight)) {
                        // Content shorter than the view pans only horizontally, with X kept within
                        // minus minTransX to 0.
                        y = 0.0f;
                        if (f + x > 0.0f) {
                            x = -f;
                        } else if (f + x < (-this.view.minTransX)) {
                            x = -(this.view.minTransX + f);
                        }
                        f3 = x;
                    } else {
                        // Content larger on both axes is clamped on both.
                        if (f + x > 0.0f) {
                            x = -f;
                        } else if (f + x < (-this.view.minTransX)) {
                            x = -(this.view.minTransX + f);
                        }
                        if (f2 + y > 0.0f) {
                            y = -f2;
                        } else if (f2 + y < (-this.view.minTransY)) {
                            y = -(this.view.minTransY + f2);
                        }
                        f3 = x;
                    }
                    // postTranslate shifts after the existing scale, so the step moves the image
                    // by screen pixels.
                    this.view.matrix.postTranslate(f3, y);
                    this.view.startPoint.set(pointF.x, pointF.y);
                    break;
                }
                break;
            case 6:
                this.view.touchMode = 0;
                break;
        }
        // The matrix is applied and redrawn after every event, and returning true keeps later move
        // and up events coming to this listener.
        this.view.setImageMatrix(this.view.matrix);
        this.view.invalidate();
        return true;
    }
}
