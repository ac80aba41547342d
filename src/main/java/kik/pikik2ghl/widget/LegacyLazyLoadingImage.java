/*
 * Shows an image for a URL inside an ImageView, wrapped in a CrossFadeDrawable, and falls back to
 * a placeholder drawable read from the view's attributes. loadImage first checks an in-memory
 * bitmap cache, then the app's storage, then a thumbnail bitmap. Any bitmap found there is scaled
 * and cached under the URL plus a suffix from the static table. applyDrawable puts the result
 * either in the image slot or in the background, depending on whether the layout supplied a source
 * drawable.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenterex.cache2.ImageCacheManager;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.BitmapUtils2;

@Deprecated
public class LegacyLazyLoadingImage extends ImageView {

	/**
	 * Entries from index 1 on are replaced by their decoded text when the class loads.
	 */
	private static final String[] ENCODED_STRINGS;

	private Drawable placeholder;
	private String imageUrl;
	private Bitmap bitmap;
	protected CrossFadeDrawable lazyDrawable;
	private boolean useImageSrc = true;
	private int targetWidth = 204, targetHeight = 204;
	private int maxWidth = 142, maxHeight = 142;

	private boolean cacheDisabled = false;

	// Every entry after the first holds characters as five decimal digits,
	// each XOR-ed with a key chosen by its position.
	static {
		ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Tamsin.",
				"0013100179"};
		for (int i = 1; i < ENCODED_STRINGS.length; i++) {
			String encoded = ENCODED_STRINGS[i];
			String decoded = "";
			// Each pass reads one five-digit group, and the bound stops before any incomplete
			// trailing group; a ten-digit entry gives two characters, XOR-ed with 174 and 213.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
					case 1:
						key = 213;
						break;
					case 2:
						key = 159;
						break;
					case 3:
						key = 193;
						break;
					case 4:
						key = 26;
						break;
					case 5:
						key = 76;
						break;
					default:
						key = 174;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			ENCODED_STRINGS[i] = decoded;
		}
	}

	public LegacyLazyLoadingImage(Context context) {
		super(context);
	}

	public LegacyLazyLoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
			ResourceIds.Styleable.cacheAttrs);

		placeholder = a.getDrawable(0);
		cacheDisabled = a.getBoolean(1, false);
		a.recycle();

		lazyDrawable = new CrossFadeDrawable(null);

		// A view with no src from XML shows loaded images as its image; otherwise they go to the
		// background so the XML src stays visible.
		if (getDrawable() == null) {
			useImageSrc = false;
		}

		lazyDrawable.setCallback(this);
	}

	private void applyDrawable(CrossFadeDrawable drawable) {
		final Drawable d = drawable;
		if (!useImageSrc) {
			// An empty drawable is replaced by the placeholder attribute, which is null when that
			// attribute is absent.
			setImageDrawable(drawable.isEmpty() ? placeholder : d);
		} else {
			setBackgroundDrawable(drawable.isEmpty() ? placeholder : d);
		}
	}

	private int errorState;

	private void replaceDrawable(Bitmap b) {
		// Clearing the old drawable's callback stops it from invalidating this view once it is
		// discarded.
		lazyDrawable.setCallback(null);
		lazyDrawable = new CrossFadeDrawable(b, imageUrl);
	}

	public final void loadImage(final String url, final String thumbUrl) {
		if (url == null) {
			lazyDrawable = new CrossFadeDrawable(null, imageUrl);
			applyDrawable(lazyDrawable);
			return;
		}

		imageUrl = url;
		errorState = 2;

		final String cacheKey = imageUrl + ENCODED_STRINGS[1];

		boolean cacheHit = cacheDisabled == false;

		if (cacheHit) {
			// The cached result is displayed straight away, even when it is null, before the code
			// decides whether to load.
			bitmap = BitmapUtils2.getCachedBitmap(cacheKey);
			replaceDrawable(bitmap);
			applyDrawable(lazyDrawable);
			// A recycled cached bitmap counts as a miss, so the storage path below runs.
			cacheHit = bitmap != null && !bitmap.isRecycled();
		}

		if (cacheHit == false) {

			bitmap = (Bitmap) AppContext.getApp().getStringStorage()
				.loadObject(imageUrl, false);
			if (bitmap == null && thumbUrl != null) {
				bitmap = ((ImageCacheManager) AppContext.getApp().getStringStorage())
					.getContentBitmap(thumbUrl);
			}

			if (bitmap == null) {
				// errorState is set to 2 at the start of every non-null load, so a missing bitmap
				// shows the error placeholder.
				if (errorState == 2) {
					setImageResource(R.drawable.image_image_error_placeholder);
				}
			} else {
				if (((ImageCacheManager) AppContext.getApp().getStringStorage())
					.hasContentImage(thumbUrl)) {
					// Bitmaps with a content image are scaled to the 142-pixel bounds, and all
					// others to 204.
					bitmap = BitmapUtils2.scaleBitmap(bitmap,maxWidth,maxHeight);
				} else {
					bitmap = BitmapUtils2.scaleBitmap(bitmap, targetWidth,
							targetHeight);
				}

				// Caching under the same key lets the next load of this URL return at the cache
				// check.
				BitmapUtils2.cacheBitmap(bitmap, cacheKey);
				replaceDrawable(bitmap);

				applyDrawable(lazyDrawable);

			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the callback here keeps the drawable from calling back into a view that is no
		// longer attached.
		lazyDrawable.setCallback(null);
		super.onDetachedFromWindow();
	}
}
