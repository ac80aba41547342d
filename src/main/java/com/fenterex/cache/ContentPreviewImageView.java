/*
 * Shows a content preview image and draws each loaded bitmap inside a BubbleDrawable configured
 * from state kept in the view. That state is the side value, the insets, the tint and the
 * intrinsic size. The setters store a value and also push it into the current drawable.
 * createDrawable reads the same fields, so any bitmap that arrives later gets the latest settings.
 * loadImage either takes the preview size from codes held in the app data store, or tries to pull
 * the bitmap straight from the cache. In both cases it ends in startLoad unless the cache lookup
 * succeeds.
 */
package com.fenterex.cache;

import com.common.logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenterex.cache2.ImageCacheManager;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.widget.KikNetworkedImageView;
import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.BitmapPairDrawable;
import kik.pikik2ghl.widget.BubbleDrawable;
import app.model.Label;

public abstract class ContentPreviewImageView extends KikNetworkedImageView {
	protected int offsetX, offsetY;
	/**
	 * Holds a BubbleDrawable side value, not an opacity, despite the name; it is passed to the
	 * BubbleDrawable constructor and to setSide.
	 */
	private int alpha = BubbleDrawable.Side.NONE;
	protected int tint = 0;
	private String imageKey;
	/**
	 * Set only on the stored-code path of loadImage, and kept across later loads that take the
	 * other path; it may be null when createDrawable passes it to setIntrinsicSize.
	 */
	protected Point cachedSize;

	public ContentPreviewImageView(Context context) {
		super(context);
	}

	public ContentPreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentPreviewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setDrawableAlpha(int alpha) {
		this.alpha = alpha;

		Drawable d = getDrawable();
		if (d != null) {
			if (d instanceof BubbleDrawable) {
				BubbleDrawable bubble = (BubbleDrawable) d;
				bubble.setSide(this.alpha);
			}
		}
		this.invalidate();
	}

	public final void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;

		Drawable d = getDrawable();
		if (d != null) {
			if (d instanceof BubbleDrawable) {
				BubbleDrawable bubble = (BubbleDrawable) d;
				bubble.setInsets(offsetX, offsetY);
			}
		}
	}

	/**
	 * A null source ends the call before imageKey is stored, so the previous key stays in place.
	 */
	public final void loadImage(Label previewLabel, String imageKey, ImageLoader defaultSource, boolean showLoadingThrobber) {
		if (defaultSource == null) {
			return;
		}
		this.imageKey = imageKey;

		// Stays null when either the key or the label is null, and startLoad is then called with a
		// null request.
		PageImageRequest req = null;

		if (this.imageKey != null && previewLabel != null) {
			String key = previewLabel.getText();

			// The label text is the lookup key, and its validity decides the path: stored codes
			// give a size, otherwise a direct cache read is tried.
			boolean hasPreviewCode = AppContext.getApp().getDataStore().isValid(key);

			req = PageImageRequest.create(previewLabel, this.imageKey, noOpEntry, emptyListener, showLoadingThrobber);

			if (hasPreviewCode) {
				// the stored codes only give the preview size; the image itself is loaded below
				int[] codes = AppContext.getApp().getDataStore().parseCodes(key);
				// Needs at least two parsed codes; the first is passed as the preview code and the
				// second as the label hash code.
				cachedSize = computeSize(codes[0], codes[1]);
			}
			else {
				// try a direct load from the cache before queuing a request
				if (!defaultSource.isLoaded(req)) {
					Bitmap bmp = null;
					try {
						// Assumes the data store is an ImageCacheManager, since any other type
						// would throw ClassCastException here.
						bmp = ((ImageCacheManager) AppContext.getApp().getDataStore()).getContentBitmap(this.imageKey);
					} catch (OutOfMemoryError oom) {
						// An out-of-memory failure is logged and treated as a cache miss, so the
						// normal load below still runs.
						Logger2.logError(oom);
					}
					if (bmp != null) {
						// Hands the bitmap to the loader for this request and shows it at once;
						// the return skips startLoad.
						defaultSource.deliverBitmap(bmp, req);
						setManualBitmap(bmp);
						return;
					}
				}
			}
		}

		startLoad(req, defaultSource, false, true);
	}

	/**
	 * Subclasses turn the two stored codes into the intrinsic size that createDrawable gives to
	 * the bubble.
	 */
	protected abstract Point computeSize(int previewCode, int labelHashCode);

	public final void setDrawableTint(int tint) {
		this.tint = tint;

		Drawable d = getDrawable();
		if (d != null) {
			if (d instanceof BubbleDrawable) {
				BubbleDrawable bubble = (BubbleDrawable) d;
				bubble.setBackgroundColor(this.tint);
			}
		}
		this.invalidate();
	}

	@Override
	protected final BitmapPairDrawable createDrawable(Bitmap bmp, String cacheKey) {
		BitmapPairDrawable imd;
		if (isInEditMode()) {
			// In the layout editor a plain fading drawable with no cache key is used, so the side,
			// inset, size and tint settings are not applied.
			imd = new FadingImageDrawable(bmp, null);
		}
		else {
			imd = new BubbleDrawable(bmp, this.alpha);
			BubbleDrawable bubble = (BubbleDrawable) imd;
			bubble.setInsets(this.offsetX, this.offsetY);
			bubble.setIntrinsicSize(cachedSize);
			bubble.setBackgroundColor(this.tint);
		}

		return imd;
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
}
