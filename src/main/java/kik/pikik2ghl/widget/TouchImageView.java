package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that fits its bitmap to the view in onMeasure, then pinch-zooms between minScale and
 * maxScale relative to that fit.
 */
public class TouchImageView extends ImageView {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
			"go actually learn something. Stealing credit is pathetic, you didn't make this or even " +
			"contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
			"searching. Did you know both of those have tons of links to learning material for " +
			"almost any topic imaginable including Java, smali, Android, programming, and " +
			"reverse engineering? TorraBex written by Quillon";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

	private Context context;
	private float minScale = 1f;
	float currentScale = 1f;
	private float maxScale = 4f;
	private float bitmapWidth;
	private float bitmapHeight;
	float viewWidth;
	float viewHeight;
	private float offsetX;
	private float offsetY;
	Matrix matrix = new Matrix();

	int touchMode = 0;

	PointF startPoint = new PointF();
	PointF lastPoint = new PointF();
	float[] matrixValues;
	ScaleGestureDetector scaleDetector;
	float rightEdge;
	float bottomEdge;
	float minTransX;
	float minTransY;

	View.OnTouchListener touchListener;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		// onMeasure replaces this with setScale, so it only holds until the first measure.
		matrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(matrix);
		// MATRIX scale type makes the view draw with the image matrix exactly as set.
		setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(new ImagePanTouchListener(this));
	}

	/**
	 Scale listener that constrains the scale factor to within acceptable bounds when pinching
	 */
	private final class ScaleListener
			extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
				"go actually learn something. Stealing credit is pathetic, you didn't make this or even " +
				"contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
				"searching. Did you know both of those have tons of links to learning material for " +
				"almost any topic imaginable including Java, smali, Android, programming, and " +
				"reverse engineering? TorraBex written by Quillon";
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

		/**
		 Called when multi-touch first begins
		 */
		@Override
		public final boolean onScaleBegin(ScaleGestureDetector detector) {
			// zoom mode
			touchMode = 2;
			return true;
		}

		@Override
		/**
		 Called for any multi-touch dragging that should be interpreted as a scale change
		 */
		public final boolean onScale(ScaleGestureDetector detector) {
			// calculate scale
			float f = detector.getScaleFactor();

			// don't exceed max or minimum allowed scale factor. If they are exceeded,
			// scale only up to those bounds to prevent exceeding them
			float lastScale = currentScale;
			currentScale = currentScale * f;
			if (currentScale > maxScale) {
				currentScale = maxScale;
				// Clamps to the exact factor that reaches the bound, e.g. 3.5 times 1.5 gives
				// 5.25, clamped to 4, so f becomes 4 / 3.5, about 1.143.
				f = maxScale / lastScale;
			} else if (currentScale < minScale) {
				currentScale = minScale;
				f = minScale / lastScale;
			}

			// figure out maximums and minimums (bounds) on translation (pan) based on new
			// scale factor and the view dimensions
			minTransX = viewWidth *
					currentScale - viewWidth - offsetX * 2f *
					currentScale;
			// How far the scaled image overhangs the view, the same as rightEdge * currentScale -
			// viewWidth; e.g. view 1000, offsetX 100, scale 2 gives 2000 - 1000 - 400 = 600.
			minTransY = viewHeight *
					currentScale - viewHeight - offsetY * 2f *
					currentScale;

			// if the scaled image is larger than the view on both axes, scale around the focus
			if (!(rightEdge * currentScale <= viewWidth) &&
					!(bottomEdge * currentScale <= viewHeight)) {
				// scale around focus of scaling detection
				matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				// read back the resulting translation
				matrix.getValues(matrixValues);
				float tX = matrixValues[Matrix.MTRANS_X];
				float tY = matrixValues[Matrix.MTRANS_Y];
				// only applicable during scale down: try to prevent empty space from being
				// shown around image (don't allow scale to shrink edge of image inward from
				// corner of view) by modifying translation of image, if possible
				if (f < 1f) {
					// left
					if (tX < -minTransX) {
						// Translation is held within -minTransX to 0; outside that range an image
						// edge has moved inside the view.
						matrix.postTranslate(-(tX + minTransX), 0f);
						// right
					} else if (tX > 0) {
						matrix.postTranslate(-tX, 0f);
					}
					// up
					if (tY < -minTransY) {
						matrix.postTranslate(0f, -(tY + minTransY));
						// down
					} else if (tY > 0) {
						matrix.postTranslate(0f, -tY);
					}
				}
			} else {
				// scale around the center of the view
				matrix.postScale(f, f, viewWidth / 2f, viewHeight / 2f);
				if (f < 1f) {
					matrix.getValues(matrixValues);
					float tX = matrixValues[Matrix.MTRANS_X];
					float tY = matrixValues[Matrix.MTRANS_Y];
					if (f < 1f) {
						// When the scaled image is narrower than the view, only the vertical
						// translation is pulled back.
						if (Math.round(rightEdge * currentScale) < viewWidth) {
							// up
							if (tY < -minTransY) {
								matrix.postTranslate(0f, -(tY + minTransY));
								// down
							} else if (tY > 0) {
								matrix.postTranslate(0f, -tY);
							}
						} else {
							// left
							if (tX < -minTransX) {
								matrix.postTranslate(-(tX + minTransX), 0f);
								// right
							} else if (tX > 0) {
								matrix.postTranslate(-tX, 0f);
							}
						}
					}
				}
			}

			// Returning true consumes the factor, so the next getScaleFactor is relative to this
			// event.
			return true;
		}
	}

	/**
	 Remembers the bitmap's size so that onMeasure can fit it to the view
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A null bitmap keeps the previous dimensions.
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
	}

	@Override
	protected void onMeasure(int width, int height) {
		super.onMeasure(width, height);

		// get Width and Height
		viewWidth = MeasureSpec.getSize(width);
		viewHeight = MeasureSpec.getSize(height);

		//Fit to screen.
		float scale;
		// bitmapWidth and bitmapHeight stay 0 until setImageBitmap runs, which makes these ratios
		// non-finite.
		float scaleX = viewWidth / bitmapWidth;
		float scaleY = viewHeight / bitmapHeight;
		// The smaller ratio fits the whole bitmap; e.g. a 1080x1920 view and a 540x540 bitmap give
		// 2 and about 3.56, so the scale is 2 and offsetY is 420.
		scale = Math.min(scaleX, scaleY);
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		// Zoom restarts from the fitted size on every measure.
		currentScale = 1f;

		// center the image
		float redundantYSpace = (float) viewHeight - (scale * (float) bitmapHeight);
		float redundantXSpace = (float) viewWidth - (scale * (float) bitmapWidth);
		offsetY = (redundantYSpace / (float) 2);
		offsetX = (redundantXSpace / (float) 2);

		matrix.postTranslate(offsetX, offsetY);

		// calculate bounds used for scrolling to the point where only white space would be
		// shown above, below, or to side of edge of framed image
		rightEdge = viewWidth - offsetX * 2f;
		// rightEdge and bottomEdge are the fitted image's width and height in view pixels.
		bottomEdge = viewHeight - offsetY * 2f;
		minTransX = viewWidth *
				currentScale - viewWidth - offsetX * 2f *
				currentScale;
		minTransY = viewHeight *
				currentScale - viewHeight - offsetY * 2f *
				currentScale;

		// Set again so the centering translation added above is shown.
		setImageMatrix(matrix);
	}
}
