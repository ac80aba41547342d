/*
 * Contact image view that replaces the inherited drawable creation with a plain fading drawable.
 * No bubble shape, insets or tint are applied to the bitmap.
 */
package com.fenterex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.BitmapPairDrawable;

public class RectContactImageView extends ContactImageView {

	public RectContactImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectContactImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RectContactImageView(Context context) {
		super(context);
	}

	/**
	 * Declared final, so subclasses of this view cannot swap in another drawable type.
	 */
	@Override
	protected final BitmapPairDrawable createDrawable(Bitmap bmp, String cacheKey) {
		// The cache key is passed through to the drawable along with the bitmap, unlike the
		// edit-mode path in ContentPreviewImageView, which passes null.
		return new FadingImageDrawable(bmp, cacheKey);
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't " +
    "make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
    "searching. Did you know both of those have tons of links to learning material for almost " +
    "any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
}
