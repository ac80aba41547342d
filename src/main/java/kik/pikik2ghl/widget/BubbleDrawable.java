/*
 * Draws a bitmap, through the paint's shader, as a rounded rectangle with an optional triangular
 * tail on the left or right edge. drawCurrent center-crops the shader into the horizontally inset
 * bounds, switches a color filter on when the drawable is selected, focused or pressed, then draws
 * the tail path followed by the rounded rectangle. The placeholder and empty states draw the same
 * shape with paint2. Side, inset, corner and state changes invalidate the drawable so the next
 * draw picks them up.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.StateSet;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

public final class BubbleDrawable extends CircleBitmapDrawable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowgate";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowgate";
    /**
     * Tail geometry in pixels, converted from dp once when the class loads and shared by every
     * instance.
     */
    private static final int tailOffset = KikApplication.dpToPx(18);
    private static final int tailDepth = KikApplication.dpToPx(6);
    private static final int tailHeight = KikApplication.dpToPx(13);
    private int rightInset;
    private int leftInset;
    /**
     * Fallback size used by the intrinsic getters only when the superclass reports 0.
     */
    private Point intrinsicSize;
    /**
     * Reused on every draw rather than allocated per frame.
     */
    private Point tailTip = new Point();
    private Point tailTop = new Point();
    private Point tailBottom = new Point();
    private Path tailPath = new Path();
    private int[] selectedState = new int[] { android.R.attr.state_selected };
    private int[] focusedState = new int[] { android.R.attr.state_focused };
    private int[] pressedState = new int[] { android.R.attr.state_pressed };
    private final Matrix shaderMatrix2;
    private int backgroundColor;
    private final Paint paint2;
    private ColorFilter selectedColorFilter;
    private int side;
    private int cornerRadius;

    /**
     * A 0 side is ignored, and setting the current side again skips the redraw.
     */
    public final void setSide(int side) {
        if(side != 0 && side != this.side) {
            this.side = side;
            invalidateSelf();
        }
    }

    protected final void drawCurrent(Canvas canvas, Paint paint) {
        int rw = 0;
        int rh = 0;

        Rect srcBounds = new Rect(this.getBounds());
        RectF dstBounds = new RectF(srcBounds);
        // Insets narrow only the area used for shader scaling and tail anchoring; dstBounds keeps
        // the full bounds.
        srcBounds.set(srcBounds.left + leftInset, srcBounds.top, srcBounds.right - rightInset, srcBounds.bottom);//inset width
        // The shader matrix is rebuilt only when the inset bounds differ from the intrinsic size,
        // so a bitmap that already fits keeps its previous local matrix.
        if(srcBounds.width() != getIntrinsicWidth() || srcBounds.height() != getIntrinsicHeight()) {
            rw = getIntrinsicWidth();
            rh = getIntrinsicHeight();
            Shader shader = paint.getShader();
            if(shader != null) {
                shaderMatrix2.reset();
                float scale;
                float dx;
                float dy;
                // Scales to fill the bounds and centers the overflow. For bounds 200x100 and
                // intrinsic 100x100, 100*100 is not greater than 200*100, so scale is 200/100 = 2
                // and dy is (100 - 200) * 0.5 = -50, cropping 50 px top and bottom.
                if(srcBounds.height() * rw > srcBounds.width() * rh) {
                    scale = ((float)srcBounds.height()) / ((float)rh);
                    dx = (srcBounds.width() - ((float)rw) * scale) * 0.5f;
                    dy = 0.0f;
                }
                else {
                    scale = ((float)srcBounds.width()) / ((float)rw);
                    dy = (srcBounds.height() - ((float)rh) * scale) * 0.5f;
                    dx = 0.0f;
                }

                shaderMatrix2.setScale(scale, scale);
                // Offsets are rounded to whole pixels, and leftInset shifts the image to the start
                // of the inset area.
                shaderMatrix2.postTranslate(((int)(dx + 0.5f)) + leftInset, ((int)(dy + 0.5f)));
                shader.setLocalMatrix(shaderMatrix2);
            }
        }

        // Any one of the selected, focused or pressed states turns on the filter; otherwise it is
        // cleared, so a stale filter never outlives the state.
        if(StateSet.stateSetMatches(selectedState, this.getState()) || StateSet.stateSetMatches(focusedState, this.getState()) || StateSet.stateSetMatches(pressedState, this.getState())) {
            paint.setColorFilter(selectedColorFilter);
        }
        else {
            paint.setColorFilter(null);
        }

        switch(side) {
            case Side.LEFT: {
                //compute orientation for tail
                rw = srcBounds.top + tailOffset;
                tailTip.set(srcBounds.left, rw);
                tailTop.set(srcBounds.left + tailDepth, rw + tailHeight / 2);
                tailBottom.set(srcBounds.left + tailDepth, rw - tailHeight / 2);

                //dont draw outside of tail for left sided tail
                dstBounds.left = dstBounds.left + (tailDepth - 1);
                break;
            }
            case Side.RIGHT: {
                // The right tail is anchored tailOffset above the bottom instead of below the top.
                rw = srcBounds.bottom - tailOffset;
                tailTip.set(srcBounds.right, rw);
                tailTop.set(srcBounds.right - tailDepth, rw +  tailHeight / 2);
                tailBottom.set(srcBounds.right - tailDepth, rw - tailHeight / 2);

                //dont draw outside of tail for right sided tail
                dstBounds.right = dstBounds.right - (tailDepth - 1);
                break;
            }
        }

        if(side != Side.NONE) {
            tailPath.reset();
            tailPath.setFillType(Path.FillType.EVEN_ODD);
            tailPath.moveTo(tailTip.x, tailTip.y);
            tailPath.lineTo(tailTop.x, tailTop.y);
            tailPath.lineTo(tailBottom.x, tailBottom.y);
            tailPath.close();

            canvas.drawPath(tailPath, paint);
        }

        // Drawn after the tail with the same paint, so both share the shader and color filter.
        canvas.drawRoundRect(dstBounds, cornerRadius, cornerRadius, paint);

        if(backgroundColor != 0) {
            // Fills the whole canvas clip, not just the bubble, and only when a nonzero color was
            // set; it takes effect on the next draw because the setter does not invalidate.
            canvas.drawColor(backgroundColor);
        }
    }

    /**
     * Uses the superclass value unless it is 0 and a positive fallback height was set.
     */
    public final int getIntrinsicHeight() {
        int d = super.getIntrinsicHeight();
        if(d == 0 && intrinsicSize != null) {
            if(intrinsicSize.y > 0) {
                return intrinsicSize.y;
            }
        }
        return d;
    }

    /**
     * Same fallback rule as the height, using intrinsicSize.x.
     */
    public final int getIntrinsicWidth() {
        int d = super.getIntrinsicWidth();
        if(d == 0 && intrinsicSize != null) {
            if(intrinsicSize.x > 0) {
                return intrinsicSize.x;
            }
        }
        return d;
    }

    public BubbleDrawable(Bitmap bitmap, int side) {
        super(bitmap);
        shaderMatrix2 = new Matrix();
        backgroundColor = 0;
        paint2 = new GrayPaint(this);
        // Multiplies the paint's colors by a fixed constant with no added component.
        selectedColorFilter = new LightingColorFilter(-4473925, 0);
        cornerRadius = KikApplication.getDimensionPx(R.dimen.full_bleed_corder_radius);
        this.side = side;
    }

    /**
     * Same amount the rectangle is pulled in on the tail side, for callers that align content with
     * the bubble body.
     */
    public static int getCornerInset() {
        return tailDepth - 1;
    }

    /**
     * Always stateful, so the framework delivers state changes and onStateChange can redraw with
     * the right color filter.
     */
    public final boolean isStateful() {
        return true;
    }

    protected final boolean onStateChange(int[] state) {
        invalidateSelf();
        return super.onStateChange(state);
    }

    public final boolean setState(int[] stateset) {
        return super.setState(stateset);
    }

    public final void setIntrinsicSize(Point size) {
        this.intrinsicSize = size;
    }

    protected final void drawPlaceholder(Canvas canvas) {
        drawCurrent(canvas, paint2);
    }

    protected final void drawEmptyState(Canvas canvas) {
        drawCurrent(canvas, paint2);
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public final void blendBitmaps(Bitmap bitmap, Bitmap blendedBitmap) {
        super.blendBitmaps(bitmap, blendedBitmap);
    }

    /**
     * Square corners from here on; nothing shown restores the radius.
     */
    public final void clearCornerRadius() {
        cornerRadius = 0;
        invalidateSelf();
    }

    /**
     * Changes both the crop area and the tail anchor horizontally.
     */
    public final void setInsets(int left, int right) {
        leftInset = left;
        rightInset = right;
        invalidateSelf();
    }

     public static final class Side {
        private static final String TorraBex_Credits = "TorraBex courtesy of Harrowgate";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowgate";
        public static final int NONE = 3;
        public static final int RIGHT = 2;
        public static final int LEFT = 1;
        private static final int[] VALUES = new int[] { LEFT, RIGHT, NONE };

        /**
         * Returns a copy, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected Side() {}
    }
}
