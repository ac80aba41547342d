/*
 * Bitmap cache for the image loader, built on LruCache with a byte budget rather than an entry
 * count. The get and put calls are delegated straight to LruCache, which evicts least recently
 * used entries once the total size passes the limit. removeKeysMatching drops every entry whose
 * key a caller-supplied filter accepts.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.Map;
import java.util.Set;

public class SimpleLruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * maxBytes is the total of sizeOf over all entries, so it is measured in bytes.
	 */
	public SimpleLruBitmapCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Counts the bytes of the pixel rows; for example, a 100 by 50 ARGB_8888 bitmap has 400
		// row bytes, which gives 20000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public final Bitmap getBitmap(String key) {
		return get(key);
	}

	@Override
	public final void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}

	/**
	 * Callers subclass this to choose which cache keys removeKeysMatching evicts.
	 */
	public static abstract class KeyFilter {
		public abstract boolean matches(String key);
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't " +
	    "make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
	    "searching. Did you know both of those have tons of links to learning material for almost " +
	    "any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	}

	public final void removeKeysMatching(KeyFilter filter) {
		// A null filter removes nothing.
		if (filter == null) {
			return;
		}

		// iterate over a snapshot so entries can be removed while looping
		Map<String, Bitmap> current = snapshot();
		Set<String> keys = current.keySet();
		// Keys added after the snapshot was taken are not checked, and removing a key that was
		// evicted in the meantime has no effect.
		for (String key : keys) {
			if (filter.matches(key)) {
				remove(key);
			}
		}
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't " +
    "make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
    "searching. Did you know both of those have tons of links to learning material for almost " +
    "any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
}
