/*
 * Draws a bitmap clipped to a circle by setting a BitmapShader on the paint, and cross-fades from
 * a previous bitmap when blendBitmaps supplies a new pair. blendBitmaps sets state 1. The next
 * draw starts the clock and moves to state 2. Each later draw blends both bitmaps with
 * complementary alpha and calls invalidateSelf to request another frame, until 200 ms have passed
 * and state 3 draws only the current bitmap. Subclasses can override the drawEmptyState,
 * drawPlaceholder and drawCurrent hooks, and the intrinsic size follows the current bitmap.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleBitmapDrawable extends BitmapPairDrawable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    
    protected Bitmap currentBitmap;
    private BitmapShader currentShader;
    /**
     * This is the fade length in milliseconds, but draw repeats 200 as literals, so a new duration
     * has to be written in both places.
     */
    private final int animationDuration = 200;
    private long startTimeMillis;
    // 1: fade requested, 2: fading from previous to current bitmap, 3: idle
    private int animationState;
    private double animationProgress;
    private int bitmapHeight;
    private int bitmapWidth;
    protected Bitmap previousBitmap;
    /**
     * The shader over previousBitmap; its local matrix stretches the previous bitmap to the
     * current bitmap's size so both fill the same circle.
     */
    private BitmapShader scaledShader;
    private Matrix shaderMatrix;
    private final String label;
    private Paint paint;

    /**
     * MIRROR tiling fills any part of the circle that lies beyond the bitmap's edges. A null
     * bitmap gives a null shader, so both shader fields may be null.
     */
    private static BitmapShader createShader(final Bitmap bitmap) {
        if (bitmap != null) {
            return new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        }
        return null;
    }
    
    @Override
    public void draw(final Canvas canvas) {
        if (this.currentBitmap == null) {
            // Without a current bitmap nothing is fetched or faded. The base hook draws nothing,
            // so the drawable stays blank unless a subclass overrides the hook.
            this.drawEmptyState(canvas);
        }
        else {
            switch (this.animationState) {
                case 1: {
                    // The clock starts on the first frame after blendBitmaps, not in that call, so
                    // the fade is timed from when it first becomes visible.
                    this.startTimeMillis = System.currentTimeMillis();
                    this.animationState = 2;
                    this.paint.setAlpha(255);
                    this.paint.setShader(this.scaledShader);
                    if (this.previousBitmap != null) {
                        this.drawCircle(canvas, this.paint);
                    }
                    else {
                        this.drawPlaceholder(canvas);
                    }
                    this.invalidateSelf();
                    break;
                }
                case 2: {
                    // n is the time left in the fade in milliseconds; zero or less ends the
                    // animation.
                    final double n = this.startTimeMillis + 200L - System.currentTimeMillis();
                    if (n <= 0.0) {
                        this.animationState = 3;
                        this.paint.setAlpha(255);
                        if (!this.currentBitmap.isRecycled()) {
                            this.paint.setShader(this.currentShader);
                            this.drawCurrent(canvas, this.paint);
                        }
                        else if (this.previousBitmap != null) {
                            this.paint.setShader(this.scaledShader);
                            this.drawCircle(canvas, this.paint);
                        }
                        else {
                            this.drawPlaceholder(canvas);
                        }
                        this.invalidateSelf();
                        break;
                    }
                    // With this square root the fade moves fast at first. For example, 150 ms left
                    // gives sqrt(0.25) = 0.5, so both layers are drawn at alpha 127. With 50 ms
                    // left, sqrt(0.75) ≈ 0.866, which draws the previous layer at 34 and the
                    // current one at 220.
                    this.animationProgress = Math.sqrt(1.0 - n / 200.0);
                    this.paint.setAlpha((int)((1.0 - this.animationProgress) * 255.0));
                    this.paint.setShader(this.scaledShader);
                    if (this.previousBitmap != null) {
                        this.drawCircle(canvas, this.paint);
                    }
                    else {
                        this.drawPlaceholder(canvas);
                    }
                    this.paint.setAlpha((int)(this.animationProgress * 255.0));
                    // If the current bitmap has been recycled, the previous bitmap is redrawn at
                    // full alpha instead, so the circle does not turn half transparent.
                    if (!this.currentBitmap.isRecycled()) {
                        this.paint.setShader(this.currentShader);
                        this.drawCurrent(canvas, this.paint);
                    }
                    else if (this.previousBitmap != null) {
                        this.paint.setAlpha(255);
                        this.paint.setShader(this.scaledShader);
                        this.drawCircle(canvas, this.paint);
                    }
                    this.invalidateSelf();
                    break;
                }
                default: {
                    // In the idle state, the current bitmap is drawn at full alpha. If it is
                    // recycled, the previous bitmap is drawn instead, and if that is missing too,
                    // the placeholder.
                    this.paint.setAlpha(255);
                    if (!this.currentBitmap.isRecycled()) {
                        this.paint.setShader(this.currentShader);
                        this.drawCurrent(canvas, this.paint);
                        break;
                    }
                    if (this.previousBitmap != null) {
                        this.paint.setShader(this.scaledShader);
                        this.drawCircle(canvas, this.paint);
                        break;
                    }
                    this.drawPlaceholder(canvas);
                    break;
                }
            }
        }
    }
    
    /**
     * Records the new bitmap's size as the intrinsic size, and scales the previous bitmap to match
     * it. For example, a 100×100 previous bitmap and a 200×300 current bitmap give a scale of 2 by
     * 3.
     */
    private void updateMatrix(final Bitmap bitmap) {
        if (bitmap == null) {
            this.bitmapHeight = 0;
            this.bitmapWidth = 0;
        }
        else {
            this.bitmapHeight = bitmap.getHeight();
            this.bitmapWidth = bitmap.getWidth();
        }
        // The scaling needs a previous bitmap, its shader and a non-zero current size; otherwise
        // the matrix keeps its old value.
        if (this.previousBitmap != null && this.scaledShader != null && this.bitmapHeight != 0 && this.bitmapWidth != 0) {
            this.shaderMatrix.reset();
            this.shaderMatrix.setScale((float) this.bitmapWidth / this.previousBitmap.getWidth(), (float) this.bitmapHeight / this.previousBitmap.getHeight());
            this.scaledShader.setLocalMatrix(this.shaderMatrix);
        }
    }
    
    public CircleBitmapDrawable(final Bitmap bitmap) {
        this(bitmap, null);
    }

    /**
     * The drawable starts idle with no previous bitmap, so updateMatrix only records the size.
     */
    public CircleBitmapDrawable(final Bitmap currentBitmap, final String label) {
        this.animationState = 3;
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.animationProgress = 0.0;
        this.bitmapHeight = 0;
        this.bitmapWidth = 0;
        this.shaderMatrix = new Matrix();
        this.label = label;
        this.currentBitmap = currentBitmap;
        this.currentShader = createShader(this.currentBitmap);
        this.animationState = 3;
        this.updateMatrix(currentBitmap);
        this.invalidateSelf();
    }
    
    private void drawCircle(final Canvas canvas, final Paint paint) {
        // The centre is half of the bounds' right and bottom edges, and the radius is half the
        // width, using integer division. Bounds of (0,0,96,96) give a centre at (48,48) and a
        // radius of 48.
        canvas.drawCircle(getBounds().right / 2, getBounds().bottom / 2, getBounds().right / 2, paint);
    }
    
    protected void drawPlaceholder(final Canvas canvas) {
    }
    
    protected void drawEmptyState(final Canvas canvas) {
    }
    
    @Override
    public int getIntrinsicHeight() {
        return this.bitmapHeight;
    }
    
    @Override
    public int getIntrinsicWidth() {
        return this.bitmapWidth;
    }
    
    @Override
    public int getOpacity() {
        // This value is PixelFormat.TRANSLUCENT.
        return -3;
    }
    
    /**
     * Alpha set from outside is ignored; the paint's alpha is set only by the fade logic in draw.
     */
    @Override
    public void setAlpha(final int n) {
    }
    
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }
    
    @Override
    public boolean setVisible(final boolean b, final boolean b2) {
        return super.setVisible(b, b2);
    }
    
    @Override
    public void blendBitmaps(final Bitmap previousBitmap, final Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
        this.previousBitmap = previousBitmap;
        this.currentShader = createShader(this.currentBitmap);
        this.scaledShader = createShader(this.previousBitmap);
        this.animationState = 1;
        this.updateMatrix(currentBitmap);
        this.invalidateSelf();
    }
    
    /**
     * The default draws the current bitmap as a plain circle; subclasses can add to this or
     * replace it.
     */
    protected void drawCurrent(final Canvas canvas, final Paint paint) {
        this.drawCircle(canvas, paint);
    }
}
