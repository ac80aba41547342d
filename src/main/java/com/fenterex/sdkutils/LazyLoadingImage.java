/*
 * ImageView that shows a placeholder until a bitmap is available from a ResourceCache, then shows
 * it through a FadeDrawable. setImageSource either reads the Deferred's result at once or
 * registers an ImageLoadTask through CallbackFactory. updateBitmap creates or reuses the
 * FadeDrawable. applyDrawable puts it into the image slot or the background slot; the choice is
 * fixed at construction by useBackground.
 */
package com.fenterex.sdkutils;

import com.fenterex.cache.Pair2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenterex.async.Deferred;
import com.fenterex.cache.BitmapHolder;
import com.fenterex.cache.Pair2;
import com.fenterex.cache.ResourceCache;
import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.sdkutils.notice.ValueTransform;
import com.fenterex.sdkutils.drawable.FadeDrawable;

import kik.pikik2ghl.ResourceIds;

public class LazyLoadingImage extends ImageView 
{
	
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh"; 
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh"; 
	boolean attached;
	private Drawable placeholder;
	Bitmap placeholderBitmap;
	private String imageUrl;
	/**
	 * Most recent Deferred obtained by setImageSource; set to null when no fetch is made.
	 */
	Object pendingRequest;
	/**
	 * Stays true for the one-argument constructor, so images built that way go to the background
	 * and have no placeholder.
	 */
	private boolean useBackground = true;
	FadeDrawable loadedDrawable;
	Bitmap bitmap;
	private final Object lock = new Object();
	
	public LazyLoadingImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cacheAttrs);
		// Index 0 of the styleable array holds the placeholder drawable; it is null when the
		// layout omits it.
		placeholder = a.getDrawable(0);
		// The placeholder must be a BitmapDrawable, or this cast throws ClassCastException.
		placeholderBitmap = placeholder == null ? null : ((BitmapDrawable) placeholder).getBitmap();
		attached = false;
		// super(context, attrs) has already applied android:src, so a null here means the layout
		// gave no source and the image slot is used instead of the background.
		if (this.getDrawable() == null)
			useBackground = false;

		// The TypedArray goes back to the framework pool and must not be read after this.
		a.recycle();
	}
	
	public LazyLoadingImage(Context context) {
		super(context);
	}

	final void applyDrawable(FadeDrawable loadedDrawable2) {
		Drawable drawable = loadedDrawable2;
		if (!useBackground) {
			// Clearing first makes the view rebind the same FadeDrawable instance instead of
			// skipping it as unchanged.
			if(this.getDrawable() == loadedDrawable2)  
				this.setImageDrawable(null);
			
			// A null or empty FadeDrawable falls back to the placeholder, which may itself be
			// null.
			setImageDrawable( isNullOrEmpty(loadedDrawable2) ? placeholder : drawable);
		} else { 
			if(this.getBackground() == loadedDrawable2)
				this.setBackgroundDrawable(null);
			
			setBackgroundDrawable(isNullOrEmpty(loadedDrawable2) ? placeholder : drawable);
		}
	}

	private static boolean isNullOrEmpty(FadeDrawable drawable) {
		return (drawable == null) || drawable.isEmpty();
	}

	public final void setImageSource(Object binary, ResourceCache dir,
			KeyValueStore store, ValueTransform transform) {
		// Computed before any fetch so that updateBitmap can label a new FadeDrawable with it.
		imageUrl = binary == null ? null : store.toLabel(binary);
		// A null source, or a key the store already contains, skips the cache and shows the
		// placeholder.
		if ((binary != null) && !store.contains(binary)){
			Deferred operation = dir.get2(binary);
			synchronized (lock) {
				pendingRequest = operation;
			}
			// When this is true the result is taken synchronously; otherwise the view waits for a
			// listener callback.
			if (operation.isRetryEnabled()) {
				Pair2 pair = (Pair2) operation.getResult();
				
				BitmapHolder holder;
				// A bitmap is kept only if the pair, the transform, the first element and the
				// transformed holder are all non-null; any missing piece leaves bitmap null.
				if ((pair != null) && (transform != null) && (pair!= null)&& (pair.getFirst() != null)&& ((holder = (BitmapHolder) transform
						.transform(pair.getFirst())) != null))
					bitmap = holder.getBitmap();
				else
					bitmap = null;
				// An existing FadeDrawable is reused and only gets the new bitmap; its label stays
				// the one it was created with.
				updateBitmap(bitmap);
				applyDrawable(loadedDrawable);
			} else {
				// Dropping the old drawable shows the placeholder while loading and makes the
				// later updateBitmap build a new drawable labelled with the current imageUrl.
				loadedDrawable = null;
				applyDrawable(loadedDrawable);
				operation.addListener(CallbackFactory
						.forView(this, new ImageLoadTask(this, operation,
								transform)));
			}
		} else {
			loadedDrawable = null;
			pendingRequest = null;
			applyDrawable(loadedDrawable);
		}
	}

	final void updateBitmap(Bitmap bitmap2) {
		if (loadedDrawable == null)
		{
			// Created lazily on the first bitmap; later calls swap the bitmap in place.
			loadedDrawable = new FadeDrawable(bitmap2, imageUrl);
			// With this view as callback, invalidations from the drawable (such as fade frames)
			// redraw this view.
			loadedDrawable.setCallback(this);
		} else {
			loadedDrawable.setBitmap(bitmap2);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching the callback stops the drawable from holding and redrawing a view that is off
		// screen.
		if(loadedDrawable!=null)
			loadedDrawable.setCallback(null);
		super.onDetachedFromWindow();
	}

}
