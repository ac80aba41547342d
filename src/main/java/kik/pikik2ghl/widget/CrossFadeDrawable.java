/*
 * Drawable that paints a bitmap scaled to its bounds and can cross-fade from a previous bitmap to
 * a new one. setBitmaps arms the start state. The next draw records the start time and paints only
 * the previous bitmap. Later draws blend the new bitmap over it with alpha rising toward 255 over
 * 500 ms, and the drawable then settles into the idle state and paints the current bitmap alone.
 * During the fade each draw calls invalidateSelf to request another frame, and size queries fall
 * back to 100 by 156 when no bitmap is set.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CrossFadeDrawable extends Drawable {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	/**
	 * Wall-clock time in milliseconds of the first draw after setBitmaps; it is read only in the
	 * transition state.
	 */
	private long 	startTime;
	protected Bitmap currentBitmap;
	protected Bitmap previousBitmap;
	/**
	 * Holds startState, transitionState or idleState; the constructor sets it to idle, so a bitmap
	 * passed there shows at once without a fade.
	 */
	private int 	state = 3;
	private final int startState = 1;
	private final int transitionState = 2;
	private final int idleState = 3;
	private final int durationMs = 500;
	private Paint paint;
	/**
	 * Fraction of the fade already done, from 0.0 up to just under 1.0 while the transition runs.
	 */
	private double progress;
	private final String tag;
	
	/**
	 * Draws the current bitmap; after setBitmaps() it fades the current
	 * bitmap in over the previous one for durationMs, falling back to the
	 * previous bitmap when the current one has been recycled.
	 */
	@Override
	public final void draw(Canvas canvas) {
		
		// The state is left unchanged here, so an armed fade only starts once a current bitmap
		// exists.
		if (currentBitmap == null) {
			return;
		}
		
		double timeLeft;
		
		switch (state) {
		case startState:
			// The fade clock starts at this first frame rather than in setBitmaps, so a delay
			// before drawing does not shorten the fade.
			startTime = System.currentTimeMillis();
			state = transitionState;
			if (previousBitmap != null) {
				paint.setAlpha(255);
				canvas.drawBitmap(previousBitmap, null, getBounds(), paint);
			}
			//notify this drawable has changed, doesn't actually invoke a draw()
			this.invalidateSelf();
			return;
		case transitionState:
			timeLeft = startTime + durationMs - System.currentTimeMillis();
			// Once the 500 ms have passed, the final frame is drawn fully opaque and the drawable
			// switches to idle.
			if (timeLeft <= 0) {
				state = idleState;
				paint.setAlpha(255);
				if (!currentBitmap.isRecycled()) {
					canvas.drawBitmap(currentBitmap, null, getBounds(), paint);
				} else {
					if (previousBitmap != null) {
						paint.setAlpha(255);
						canvas.drawBitmap(previousBitmap, null, getBounds(), paint);
					}
				}
				this.invalidateSelf();
				return;
			}
			// Example: 200 ms after the start, timeLeft is 300, so progress = 1 - 300/500 = 0.4
			// and the alpha below is (int)(0.4 * 255) = 102.
			progress = 1.0 - timeLeft / durationMs;
			if (previousBitmap != null) {
				paint.setAlpha(255);
				canvas.drawBitmap(previousBitmap, null, getBounds(), paint);
			}
			paint.setAlpha((int)(progress * 255));
			if (!currentBitmap.isRecycled()) {
				canvas.drawBitmap(currentBitmap, null, getBounds(), paint);
			} else {
				if (previousBitmap != null) {
					paint.setAlpha(255);
					canvas.drawBitmap(previousBitmap, null, getBounds(), paint);
				}
			}
			this.invalidateSelf();
			return;
		// Handles idleState; it does not invalidate, so steady state draws stop requesting frames.
		default:
			if (!currentBitmap.isRecycled()) {
				paint.setAlpha(255);
				canvas.drawBitmap(currentBitmap, null, getBounds(), paint);
			} else {
				if (previousBitmap != null) {
					paint.setAlpha(255);
					canvas.drawBitmap(previousBitmap, null, getBounds(), paint);
				}
			}
			return;
		}
	}

	@Override
	public final int getIntrinsicHeight() {
		// Without a bitmap, the intrinsic size falls back to 100 wide by 156 high.
		if (currentBitmap == null || currentBitmap.getHeight() == -1) {
			return 156;
		} else {
			return currentBitmap.getHeight();
		}
	}

	@Override
	public final int getIntrinsicWidth() {
		if (currentBitmap == null || currentBitmap.getWidth() == -1) {
			return 100;
		} else {
			return currentBitmap.getWidth();
		}
	}

	public CrossFadeDrawable(Bitmap bitmap) {
		this(bitmap, null);
	}
	
	public CrossFadeDrawable(Bitmap bitmap, String tag) {
		super();
		progress = 0.0;
		this.tag = tag;
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		currentBitmap = bitmap;
		state = idleState;
		this.invalidateSelf();
	}
	
	@Override
	public final int getMinimumHeight() {
		if (currentBitmap == null) {
			return 156;
		} else {
			return currentBitmap.getHeight();
		}
	}

	@Override
	public final int getMinimumWidth() {
		if (currentBitmap == null) {
			return 100;
		} else {
			return currentBitmap.getWidth();
		}
	}

	@Override
	public final int getOpacity() {
		// 0 is PixelFormat.UNKNOWN, so the drawable makes no claim about its transparency.
		return 0;
	}

	public final boolean isEmpty() {
		if (currentBitmap == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ignored; the paint's alpha is set only inside draw.
	 */
	@Override
	public final void setAlpha(int i) {
	}

	/**
	 * Arguments come in the order previous, then current; either may be null, and a null current
	 * bitmap suppresses all drawing.
	 */
	public final void setBitmaps(Bitmap previousBitmap, Bitmap currentBitmap) {
		this.currentBitmap = currentBitmap;
		this.previousBitmap = previousBitmap;
		state = startState;
		this.invalidateSelf();
	}
	
	@Override
	public final void setColorFilter(ColorFilter colorfilter) {
	}
	
}
