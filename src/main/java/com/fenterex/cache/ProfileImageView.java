/*
 * Shows a profile image that can be pinch-zoomed, loading bitmaps through an ImageLoader and
 * wrapping each in a FadingImageDrawable. The view draws through imageMatrix with the MATRIX scale
 * type. onMeasure fits and centers the image, then stores the offsets, fitted size and pan limits
 * that ScaleListener reads on every pinch step. setImageBitmap or setImageDrawable must record the
 * image size before onMeasure divides by it. Two TaskChangeNotifier instances expose separate
 * event buses through getImageState and getSecondaryState.
 */
package com.fenterex.cache;

import kik.app.model.TaskInfo;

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
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.BitmapPairDrawable;
import kik.pikik2ghl.widget.KikNetworkedImageView;
import app.model.Contact;
public class ProfileImageView extends KikNetworkedImageView {
    /**
     * Zoom factor relative to the fitted size. onScale keeps it between minScale and maxScale (1
     * and 4), and onMeasure resets it to 1.
     */
    float currentScale;
    /**
     * How far the image's top may move above the view at the current scale, which is the scaled
     * image height minus the view height; maxOffsetX is the same for width.
     */
    float maxTranslateY;
    float maxOffsetX;
    /**
     * Starts at 0 and is set to 2 by onScaleBegin when a pinch starts.
     */
    int touchMode;
    private Contact imageSource;
    TaskChangeNotifier secondaryController;
    private Bitmap currentBitmap;
    private Context context;
    ScaleGestureDetector scaleDetector;
    Matrix imageMatrix;
    float scaledHeight;
    TaskChangeNotifier imageController;
    PointF startTouch;
    private final Response.Listener loadCallback;
    private float imageHeight;
    private float maxScale;
    PointF lastTouch;
    private float imageWidth;
    /**
     * Scratch buffer for Matrix.getValues, where index 2 holds the x translation and index 5 the y
     * translation.
     */
    float[] matrixValues;
    private float minScale;
    private float offsetY;
    float viewWidth;
    private final Response.ErrorListener loadListener;
    private float offsetX;
    View.OnTouchListener touchListener;
    float scaledWidth;
    float viewHeight;
    public final EventBus3 getImageState() {
        return this.imageController.getBus();
    }
    public final EventBus3 getSecondaryState() {
        return this.secondaryController.getBus();
    }
    @Override
    protected final BitmapPairDrawable createDrawable(final Bitmap bitmap, final String s) {
        return new FadingImageDrawable(bitmap, s);
    }
    /**
     * All three constructors set the same defaults before init, because the listener fields are
     * final and must be assigned in each constructor.
     */
    public ProfileImageView(final Context context) {
        super(context);
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.startTouch = new PointF();
        this.minScale = 1.0f;
        this.maxScale = 4.0f;
        this.currentScale = 1.0f;
        this.imageController = new TaskChangeNotifier(this);
        this.secondaryController = new TaskChangeNotifier(this);
        this.loadListener = new ProfileImageErrorListener(this);
        this.loadCallback = new ProfileImageListener(this);
        this.init(context);
    }
    public ProfileImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.startTouch = new PointF();
        this.minScale = 1.0f;
        this.maxScale = 4.0f;
        this.currentScale = 1.0f;
        this.imageController = new TaskChangeNotifier(this);
        this.secondaryController = new TaskChangeNotifier(this);
        this.loadListener = new ProfileImageErrorListener(this);
        this.loadCallback = new ProfileImageListener(this);
        this.init(context);
    }
    public ProfileImageView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.startTouch = new PointF();
        this.minScale = 1.0f;
        this.maxScale = 4.0f;
        this.currentScale = 1.0f;
        this.imageController = new TaskChangeNotifier(this);
        this.secondaryController = new TaskChangeNotifier(this);
        this.loadListener = new ProfileImageErrorListener(this);
        this.loadCallback = new ProfileImageListener(this);
        this.init(context);
    }
    private void init(final Context context) {
        super.setClickable(true);
        this.context = context;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Only a starting value: onMeasure calls setScale, which replaces this translation.
        this.imageMatrix.setTranslate(1.0f, 1.0f);
        this.matrixValues = new float[9];
        this.setImageMatrix(this.imageMatrix);
        // Without the MATRIX scale type, ImageView would ignore imageMatrix and none of the zoom
        // or pan would show.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.setOnTouchListener(new ImageTouchListener2(this));
    }
    @Override
    protected void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final float viewWidth = this.viewWidth = View.MeasureSpec.getSize(n);
        final float viewHeight = this.viewHeight = View.MeasureSpec.getSize(n2);
        // fit the image inside the view and center it
        final float min = Math.min(viewWidth / this.imageWidth, viewHeight / this.imageHeight);
        this.imageMatrix.setScale(min, min);
        this.setImageMatrix(this.imageMatrix);
        // Each measure pass discards any earlier pinch zoom and returns to the fitted image.
        this.currentScale = 1.0f;
        // The leftover space is split evenly: (1920 - 1080) / 2 gives offsetY = 420, and offsetX =
        // 0 in the example.
        this.offsetY = viewHeight - this.imageHeight * min;
        this.offsetX = viewWidth - this.imageWidth * min;
        this.offsetY /= 2.0f;
        this.offsetX /= 2.0f;
        this.imageMatrix.postTranslate(this.offsetX, this.offsetY);
        // Recovers the displayed image size from the centering offsets, giving 1080 by 1080 in the
        // example.
        this.scaledWidth = viewWidth - 2.0f * this.offsetX;
        this.scaledHeight = viewHeight - 2.0f * this.offsetY;
        // At scale 1 this gives maxOffsetX = 0 and maxTranslateY = -840. At scale 2 it gives 2160
        // - 1080 = 1080 and 3840 - 1920 - 1680 = 240, which is how far the zoomed image overflows
        // the view.
        this.maxOffsetX = viewWidth * this.currentScale - viewWidth - 2.0f * this.offsetX * this.currentScale;
        this.maxTranslateY = viewHeight * this.currentScale - viewHeight - 2.0f * this.offsetY * this.currentScale;
        this.setImageMatrix(this.imageMatrix);
    }
    @Override
    public void setImageBitmap(final Bitmap imageBitmap) {
        super.setImageBitmap(imageBitmap);
        // A null bitmap keeps the previous dimensions, so the next measure still fits the old
        // size.
        if (imageBitmap != null) {
            this.imageWidth = imageBitmap.getWidth();
            this.imageHeight = imageBitmap.getHeight();
        }
    }
    @Override
    public void setImageDrawable(final Drawable imageDrawable) {
        super.setImageDrawable(imageDrawable);
        if (imageDrawable != null) {
            // Uses the drawable's intrinsic size, which Android reports as -1 when the drawable
            // has none.
            this.imageWidth = imageDrawable.getIntrinsicWidth();
            this.imageHeight = imageDrawable.getIntrinsicHeight();
        }
    }
    public final void loadImage(final TaskInfo cacheKey, final ImageLoader profileImageSource, final Response.Listener callback, final ImageLoader.Listener profileImageSourceListener) {
        // The request uses the caller's callback for success and this view's loadListener for
        // errors. The same request object goes to startLoad and then to requestImage.
        final CachedImageRequest create = CachedImageRequest.create(cacheKey, callback, false, this.loadListener, true, false);
        this.startLoad(create, profileImageSource, true, false);
        profileImageSource.requestImage(create, profileImageSourceListener);
    }
    public final void bindImage(final Contact imageSource, final ImageLoader profileImageSource) {
        this.imageSource = imageSource;
        ImageRequestBuilder create = null;
        // A null contact leaves the request null, and that null is still passed to both startLoad
        // and requestImage.
        if (imageSource != null) {
            create = ImageRequestBuilder.create(imageSource, this.loadCallback, this.loadListener, false, 4, true, false);
        }
        this.startLoad(create, profileImageSource, true, true);
        profileImageSource.requestImage(create, new ProfileImageCallback(this));
    }
    @Override
    public final void setCurrentBitmap(final Bitmap currentBitmap) {
        // Clears the stored bitmap when the new one is null or differs from a stored non-null one.
        // An identical bitmap, or an already null field, leaves it as it is.
        if (currentBitmap == null || (this.currentBitmap != null && currentBitmap != this.currentBitmap)) {
            this.currentBitmap = null;
        }
        super.setCurrentBitmap(currentBitmap);
    }
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnfeld";
		    
	private static final String TorraBex_Credits = "TorraBex courtesy of Tarnfeld";
    
	/**
	 * Turns pinch gestures into scale changes on imageMatrix, clamping the zoom and pulling the
	 * image back inside the pan limits when it shrinks.
	 */
	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnfeld";
		
		private static final String TorraBex_Credits = "TorraBex courtesy of Tarnfeld";
	    
		@Override
		public final boolean onScale(ScaleGestureDetector detector) {
	        // The detector's factor is relative to the previous handled step, so it is multiplied
	        // into currentScale.
	        float scale = detector.getScaleFactor();
	        float prevScale = ProfileImageView.this.currentScale;
	        ProfileImageView.this.currentScale *= scale;
	        // When clamped, the factor is rewritten so the matrix reaches exactly the limit. For
	        // example, prevScale 3.5 and factor 1.2 give 4.2, which is clamped to 4, and scale
	        // becomes 4 / 3.5, about 1.143.
	        if (ProfileImageView.this.currentScale > ProfileImageView.this.maxScale) {
	            ProfileImageView.this.currentScale = ProfileImageView.this.maxScale;
	            scale = ProfileImageView.this.maxScale / prevScale;
	        } else if (ProfileImageView.this.currentScale < ProfileImageView.this.minScale) {
	            ProfileImageView.this.currentScale = ProfileImageView.this.minScale;
	            scale = ProfileImageView.this.minScale / prevScale;
	        }
	        // Recomputes the pan limits for the new scale with the same formula as onMeasure.
	        ProfileImageView.this.maxOffsetX = (ProfileImageView.this.viewWidth * ProfileImageView.this.currentScale - ProfileImageView.this.viewWidth - ((2.0f * ProfileImageView.this.offsetX) * ProfileImageView.this.currentScale));
	        ProfileImageView.this.maxTranslateY = (ProfileImageView.this.viewHeight * ProfileImageView.this.currentScale - ProfileImageView.this.viewHeight - ((2.0f * ProfileImageView.this.offsetY) * ProfileImageView.this.currentScale));
	        // while the scaled image does not fill the view, zoom about the view centre
	        if ((ProfileImageView.this.scaledWidth * ProfileImageView.this.currentScale <= ProfileImageView.this.viewWidth) || (ProfileImageView.this.scaledHeight * ProfileImageView.this.currentScale <= ProfileImageView.this.viewHeight)) {
	        	ProfileImageView.this.imageMatrix.postScale(scale, scale, ProfileImageView.this.viewWidth / 2.0f, ProfileImageView.this.viewHeight / 2.0f);
	            // Zooming out about the center can leave the image past its limits, so only one
	            // axis is corrected. While the width is still narrower than the view, y is clamped
	            // into the range from -maxTranslateY to 0; otherwise x is.
	            if (scale < 1.0f) {
	                ProfileImageView.this.imageMatrix.getValues(ProfileImageView.this.matrixValues);
	                float x = ProfileImageView.this.matrixValues[2];
	                float y = ProfileImageView.this.matrixValues[5];
	                if (scale < 1.0f) {
	                    if (Math.round(ProfileImageView.this.scaledWidth * ProfileImageView.this.currentScale) < ProfileImageView.this.viewWidth) {
	                        // For example, y = -300 with maxTranslateY 240 gives postTranslate(0,
	                        // 60), which puts the top at -240.
	                        if (y < (-ProfileImageView.this.maxTranslateY)) {
	                        	ProfileImageView.this.imageMatrix.postTranslate(0.0f, -(y + ProfileImageView.this.maxTranslateY));
	                        } else if (y > 0.0f) {
	                        	ProfileImageView.this.imageMatrix.postTranslate(0.0f, -y);
	                        }
	                    } else if (x < (-ProfileImageView.this.maxOffsetX)) {
	                    	ProfileImageView.this.imageMatrix.postTranslate(-(x + ProfileImageView.this.maxOffsetX), 0.0f);
	                    } else if (x > 0.0f) {
	                    	ProfileImageView.this.imageMatrix.postTranslate(-x, 0.0f);
	                    }
	                }
	            }
	        } else {
	        	// Once the image fills the view in both directions, it zooms about the pinch
	        	// focus, so the point under the fingers stays put.
	        	ProfileImageView.this.imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
	        	ProfileImageView.this.imageMatrix.getValues(ProfileImageView.this.matrixValues);
	            float x = ProfileImageView.this.matrixValues[2];
	            float y2 = ProfileImageView.this.matrixValues[5];
	            // Only when shrinking, both translations are clamped into the range from -max to
	            // 0. A positive x or y would open a gap at the left or top edge.
	            if (scale < 1.0f) {
	                if (x < (-ProfileImageView.this.maxOffsetX)) {
	                	ProfileImageView.this.imageMatrix.postTranslate(-(x + ProfileImageView.this.maxOffsetX), 0.0f);
	                } else if (x > 0.0f) {
	                	ProfileImageView.this.imageMatrix.postTranslate(-x, 0.0f);
	                }
	                if (y2 < (-ProfileImageView.this.maxTranslateY)) {
	                	ProfileImageView.this.imageMatrix.postTranslate(0.0f, -(y2 + ProfileImageView.this.maxTranslateY));
	                } else if (y2 > 0.0f) {
	                	ProfileImageView.this.imageMatrix.postTranslate(0.0f, -y2);
	                }
	            }
	        }
	        // Returning true marks the step as handled, so the next factor is measured from this
	        // step.
	        return true;
	    }

	    @Override
	    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
	    	// Returning true lets the detector go on to deliver onScale calls for this gesture.
	    	ProfileImageView.this.touchMode = 2;
	        return true;
	    }
	}
}
