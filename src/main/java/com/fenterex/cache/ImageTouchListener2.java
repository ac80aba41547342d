/*
 * Handles touch on a ProfileImageView so the user can drag its image and tap it. Each event goes
 * first to the view's own touchListener if one is set, then to its scale detector; a drag then
 * translates the view's image matrix, clamped so the image stays within its bounds, and a
 * near-stationary release calls performClick. The listener reads and writes the view's shared
 * fields (matrix, touch points, touchMode), so it relies on the view keeping maxOffsetX,
 * maxTranslateY and the scaled sizes current.
 */
package com.fenterex.cache;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener2 implements View.OnTouchListener {
    final ProfileImageView profileImageView;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkline";

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (profileImageView.touchListener != null) {
            profileImageView.touchListener.onTouch(view, motionEvent);
        }

        profileImageView.scaleDetector.onTouchEvent(motionEvent);
        // Copies the matrix into matrixValues; indices 2 and 5 are the x and y translation of an
        // android.graphics.Matrix, that is, how far the image is shifted.
        profileImageView.imageMatrix.getValues(profileImageView.matrixValues);

        float offsetX = profileImageView.matrixValues[2];
        float offsetY = profileImageView.matrixValues[5];
        PointF touchPoint = new PointF(motionEvent.getX(), motionEvent.getY());

        // touch mode: 1 while dragging, 0 otherwise
        switch (motionEvent.getAction()) {
        // Stores the down point twice: lastTouch moves with each drag step, while startTouch stays
        // fixed for the tap test on release.
        case MotionEvent.ACTION_DOWN:
            profileImageView.lastTouch.set(motionEvent.getX(), motionEvent.getY());
            profileImageView.startTouch.set(profileImageView.lastTouch);
            profileImageView.touchMode = 1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (profileImageView.touchMode == 1) {
                float deltaX = touchPoint.x - profileImageView.lastTouch.x;
                float deltaY = touchPoint.y - profileImageView.lastTouch.y;
                // Math.round yields a whole number, so the size comparisons below use the rounded
                // scaled size.
                float scaledImageWidth = Math.round(profileImageView.scaledWidth * profileImageView.currentScale);
                float scaledImageHeight = Math.round(profileImageView.scaledHeight * profileImageView.currentScale);

                // An image narrower than the view cannot be dragged sideways; only vertical
                // movement is allowed, clamped so the offset stays between -maxTranslateY and 0.
                if (scaledImageWidth < profileImageView.viewWidth) {
                    deltaX = 0;
                    if (offsetY + deltaY > 0) {
                        deltaY = -offsetY;
                    } else if (offsetY + deltaY < -profileImageView.maxTranslateY) {
                        deltaY = -(offsetY + profileImageView.maxTranslateY);
                    }
                } else if (scaledImageHeight < profileImageView.viewHeight) {
                    deltaY = 0;
                    if (offsetX + deltaX > 0) {
                        deltaX = -offsetX;
                    } else if (offsetX + deltaX < -profileImageView.maxOffsetX) {
                        deltaX = -(offsetX + profileImageView.maxOffsetX);
                    }
                } else {
                    // Clamp example: offsetX -10 with deltaX 15 would give 5, above 0, so deltaX
                    // becomes 10 and the edge stops at 0; offsetX -90 with maxOffsetX 100 and
                    // deltaX -20 would give -110, so deltaX becomes -10.
                    if (offsetX + deltaX > 0) {
                        deltaX = -offsetX;
                    } else if (offsetX + deltaX < -profileImageView.maxOffsetX) {
                        deltaX = -(offsetX + profileImageView.maxOffsetX);
                    }

                    if (offsetY + deltaY > 0) {
                        deltaY = -offsetY;
                    } else if (offsetY + deltaY < -profileImageView.maxTranslateY) {
                        deltaY = -(offsetY + profileImageView.maxTranslateY);
                    }
                }

                profileImageView.imageMatrix.postTranslate(deltaX, deltaY);
                // Updating lastTouch only after the move makes the next delta relative to this
                // event, not to the down point.
                profileImageView.lastTouch.set(touchPoint.x, touchPoint.y);
            }
            break;
        case MotionEvent.ACTION_UP:
            profileImageView.touchMode = 0;
            // Casting truncates, so a drift of up to 2.99 pixels on each axis still counts as a
            // tap.
            int click1 = (int) Math.abs(touchPoint.x - profileImageView.startTouch.x);
            int click2 = (int) Math.abs(touchPoint.y - profileImageView.startTouch.y);
            if (click1 < 3 && click2 < 3) {
                profileImageView.performClick();
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            profileImageView.touchMode = 0;
            break;
        }

        // Applies the matrix even for events that changed nothing, then invalidates so the view
        // redraws.
        profileImageView.setImageMatrix(profileImageView.imageMatrix);
        profileImageView.invalidate();
        // Returning true consumes every event, which keeps the following move and up events coming
        // to this listener.
        return true;
    }

    ImageTouchListener2(ProfileImageView profileImageView) {
        this.profileImageView = profileImageView;
    }
}
