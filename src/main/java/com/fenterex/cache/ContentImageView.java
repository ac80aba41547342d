/*
 * A pinch-zoomable image view for chat message content that loads its image through an image
 * loader and a request built from the message item. Setting a bitmap or drawable records the
 * image's pixel size, onMeasure uses that size to fit and center the image and to derive the
 * content size and pan limits, and ScaleListener then reads and updates the same shared fields
 * (imageMatrix, scale, translateX/Y, minTranslateX/Y) on every pinch step. The image size has to
 * be set before measuring for the fit to be meaningful, and every measure pass resets the zoom to
 * the fitted state.
 */
package com.fenterex.cache;

import kik.app.model.chat.ChatMessageItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.EventBridge;

import kik.pikik2ghl.widget.KikNetworkedImageView;
import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.BitmapPairDrawable;
public class ContentImageView extends KikNetworkedImageView {
    /**
     * Size of the image once fitted at scale 1, set in onMeasure; onScale multiplies it by scale
     * to decide whether the zoomed image still fits inside the view.
     */
    float contentWidth;
    float contentHeight;
    float viewWidth;
    float viewHeight;
    /**
     * Works out to scale * contentWidth - viewWidth, which is how far the zoomed image overhangs
     * the view; the pan clamps keep the matrix x translation within [-minTranslateX, 0]. The value
     * is negative while the image is narrower than the view.
     */
    float minTranslateX;
    float minTranslateY;
    private ChatMessageItem currentRequest;
    Matrix imageMatrix = new Matrix();
    private Bitmap currentBitmap;
    private float translateX;
    private float translateY;
    /**
     * Holds the 9 entries filled by Matrix.getValues, where index 2 is the x translation and index
     * 5 is the y translation.
     */
    float[] matrixValues;
    int touchMode = 0;
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    /**
     * Bounds on scale, measured relative to the fitted size, so 1 is the fitted image and 4 is
     * four times that.
     */
    private float minScale = 1.0F;
    private float maxScale = 4.0F;
    float scale = 1.0F;
    ScaleGestureDetector scaleDetector;
    EventBridge horizontalEdges = new EventBridge(this);
    EventBridge verticalEdges = new EventBridge(this);
    private final Response.ErrorListener loadCallback = new ContentImageErrorListener(this);
    private final Response.Listener attachListener = new ContentImageSuccessListener(this);
    private float imageWidth;
    private float imageHeight;
    private Context context;
    View.OnTouchListener touchListener;
    
    public ContentImageView(final Context context) {
            super(context);
        this.init(context);
        }
    
    public ContentImageView(final Context context, final AttributeSet set) {
            super(context, set);
        this.init(context);
        }
    
    public ContentImageView(final Context context, final AttributeSet set, final int defStyle) {
            super(context, set, defStyle);
        this.init(context);
        }
    
    private void init(final Context context) {
        super.setClickable(true);
        this.context = context;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.imageMatrix.setTranslate(1.0f, 1.0f);
        this.matrixValues = new float[9];
        this.setImageMatrix(this.imageMatrix);
        // MATRIX scale type makes ImageView draw through imageMatrix; without it the matrix
        // changes made here and in onScale would have no visible effect.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.setOnTouchListener(new ImageTouchListener(this));
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = (float)View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = (float)View.MeasureSpec.getSize(heightMeasureSpec);
        // Fit the image inside the view and center it
        final float min = Math.min(this.viewWidth / this.imageWidth, this.viewHeight / this.imageHeight);
        this.imageMatrix.setScale(min, min);
        this.setImageMatrix(this.imageMatrix);
        // Each measure pass discards any zoom and starts again from the fitted state.
        this.scale = 1.0f;
        this.translateY = this.viewHeight - min * this.imageHeight;
        this.translateX = this.viewWidth - min * this.imageWidth;
        // Halving the leftover space centers the image; in the example translateX = 0 and
        // translateY = (1920 - 540) / 2 = 690.
        this.translateY /= 2.0f;
        this.translateX /= 2.0f;
        this.imageMatrix.postTranslate(this.translateX, this.translateY);
        this.contentWidth = this.viewWidth - this.translateX * 2.0f;
        this.contentHeight = this.viewHeight - this.translateY * 2.0f;
        // With scale 1 this is contentWidth - viewWidth; in the example minTranslateX = 0 and
        // minTranslateY = 540 - 1920 = -1380.
        this.minTranslateX = this.viewWidth * this.scale - this.viewWidth - this.translateX * 2.0f * this.scale;
        this.minTranslateY = this.viewHeight * this.scale - this.viewHeight - this.translateY * 2.0f * this.scale;
        this.setImageMatrix(this.imageMatrix);
    }
    
    public final void loadImage(final ChatMessageItem currentRequest, final byte[] array, final ImageLoader imageLoader, final MetricsStore metricsStore, final ImageLoader.Listener imageContainer) {
        this.currentRequest = currentRequest;
        final ProcessedImageRequest request = EncryptedImageRequest.createFromMessage(currentRequest, array, metricsStore);
        // The request is built from the message item and the byte array, and then passed both to
        // startLoad on this view and to imageLoader.get with the caller's listener.
        this.startLoad(request, imageLoader, true, true);
        imageLoader.get(request, imageContainer, 0, 0, true);
    }
    
    @Override
    public final void setCurrentBitmap(final Bitmap currentBitmap) {
        // This view's own bitmap reference is cleared when the new bitmap is null or differs from
        // the stored one, and the superclass always receives the new value.
        if (currentBitmap == null || (this.currentBitmap != null && currentBitmap != this.currentBitmap)) {
            this.currentBitmap = null;
        }
        super.setCurrentBitmap(currentBitmap);
    }
    
    @Override
    protected final BitmapPairDrawable createDrawable(final Bitmap bitmap, final String key) {
        return new FadingImageDrawable(bitmap, key);
    }
    
    @Override
    public void setImageBitmap(final Bitmap imageBitmap) {
        super.setImageBitmap(imageBitmap);
        if (imageBitmap != null) {
            // These dimensions feed the fit in onMeasure; a null bitmap keeps the previous size.
            this.imageWidth = imageBitmap.getWidth();
            this.imageHeight = imageBitmap.getHeight();
        }
    }
    
    @Override
    public void setImageDrawable(final Drawable imageDrawable) {
        super.setImageDrawable(imageDrawable);
        if (imageDrawable != null) {
            // Android reports -1 here for drawables without an intrinsic size, and that value then
            // goes into the fit ratio.
            this.imageWidth = imageDrawable.getIntrinsicWidth();
            this.imageHeight = imageDrawable.getIntrinsicHeight();
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
            final float identityScale = 1.0f;
            final float scaleFactor = scaleGestureDetector.getScaleFactor();
            final float scale = ContentImageView.this.scale;
            // The total scale is the product of the per-step factors, because onScale returning
            // true makes each factor relative to the previous step.
            ContentImageView.this.scale = ContentImageView.this.scale * scaleFactor;
            // Clamp the total scale and derive the factor actually applied
            float appliedFactor;
            if (ContentImageView.this.scale > ContentImageView.this.maxScale) {
                ContentImageView.this.scale = ContentImageView.this.maxScale;
                // Example: scale 3.5 with factor 1.2 gives 4.2, which is clamped to 4, so the
                // matrix gets 4 / 3.5 ≈ 1.143 and the total stays at exactly 4.
                appliedFactor = ContentImageView.this.maxScale / scale;
            }
            else {
                appliedFactor = scaleFactor;
                if (ContentImageView.this.scale < ContentImageView.this.minScale) {
                    ContentImageView.this.scale = ContentImageView.this.minScale;
                    appliedFactor = ContentImageView.this.minScale / scale;
                }
            }
            // The pan limits are recomputed for the new scale before they are used in the clamps
            // below.
            ContentImageView.this.minTranslateX = ContentImageView.this.viewWidth * ContentImageView.this.scale - ContentImageView.this.viewWidth - ContentImageView.this.translateX * 2.0f * ContentImageView.this.scale;
            ContentImageView.this.minTranslateY = ContentImageView.this.viewHeight * ContentImageView.this.scale - ContentImageView.this.viewHeight - ContentImageView.this.translateY * 2.0f * ContentImageView.this.scale;
            // Zoom around the view center until the image fills the view, then around the gesture focus
            if (ContentImageView.this.contentWidth * ContentImageView.this.scale <= ContentImageView.this.viewWidth || ContentImageView.this.contentHeight * ContentImageView.this.scale <= ContentImageView.this.viewHeight) {
                ContentImageView.this.imageMatrix.postScale(appliedFactor, appliedFactor, ContentImageView.this.viewWidth / 2.0f, ContentImageView.this.viewHeight / 2.0f);
                if (appliedFactor < identityScale) {
                    ContentImageView.this.imageMatrix.getValues(ContentImageView.this.matrixValues);
                    final float transX = ContentImageView.this.matrixValues[2];
                    final float transY = ContentImageView.this.matrixValues[5];
                    if (appliedFactor < identityScale) {
                        // The axis that still fits stays centered, so only the other, overflowing
                        // axis is clamped; Math.round avoids float noise at the exact fit.
                        if (Math.round(ContentImageView.this.contentWidth * ContentImageView.this.scale) < ContentImageView.this.viewWidth) {
                            if (transY < -ContentImageView.this.minTranslateY) {
                                // This moves the translation to exactly -minTranslateY: transY -
                                // (minTranslateY + transY) = -minTranslateY. The branch below
                                // snaps a positive transY to 0, so no gap opens at the top edge.
                                ContentImageView.this.imageMatrix.postTranslate(0.0f, -(ContentImageView.this.minTranslateY + transY));
                            }
                            else if (transY > 0.0f) {
                                ContentImageView.this.imageMatrix.postTranslate(0.0f, -transY);
                            }
                        }
                        else if (transX < -ContentImageView.this.minTranslateX) {
                            ContentImageView.this.imageMatrix.postTranslate(-(ContentImageView.this.minTranslateX + transX), 0.0f);
                        }
                        else if (transX > 0.0f) {
                            ContentImageView.this.imageMatrix.postTranslate(-transX, 0.0f);
                        }
                    }
                }
            }
            else {
                ContentImageView.this.imageMatrix.postScale(appliedFactor, appliedFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                ContentImageView.this.imageMatrix.getValues(ContentImageView.this.matrixValues);
                final float focusTransX = ContentImageView.this.matrixValues[2];
                final float focusTransY = ContentImageView.this.matrixValues[5];
                // Zooming in can only grow the overhang, so the edges are clamped only when
                // shrinking, when an edge could otherwise pull inside the view.
                if (appliedFactor < identityScale) {
                    if (focusTransX < -ContentImageView.this.minTranslateX) {
                        ContentImageView.this.imageMatrix.postTranslate(-(ContentImageView.this.minTranslateX + focusTransX), 0.0f);
                    }
                    else if (focusTransX > 0.0f) {
                        ContentImageView.this.imageMatrix.postTranslate(-focusTransX, 0.0f);
                    }
                    if (focusTransY < -ContentImageView.this.minTranslateY) {
                        ContentImageView.this.imageMatrix.postTranslate(0.0f, -(ContentImageView.this.minTranslateY + focusTransY));
                    }
                    else if (focusTransY > 0.0f) {
                        ContentImageView.this.imageMatrix.postTranslate(0.0f, -focusTransY);
                    }
                }
            }
            // This is always true, which tells the detector the factor was consumed, so the next
            // factor is measured from this step.
            return identityScale != 0;
        }
        
        @Override
        public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
            // Records 2 in touchMode, the field the view keeps for the current gesture, and
            // returning true accepts the pinch.
            ContentImageView.this.touchMode = 2;
            return true;
        }
    }
}
