/*
 * Keeps bitmaps in a bounded LRU cache, each held through a SoftReference, and frees a bitmap's
 * pixel memory when the base class reports that its entry was evicted.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final public class BitmapCacheEntry extends BoundedLruCache
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";

	/**
	 * The limit goes unchanged to BoundedLruCache, which applies the bound.
	 */
	public BitmapCacheEntry(long limit) {
		super(limit);
	}
	
	@Override
	final protected void onEntryEvicted(Object ref) {
		// The garbage collector may already have cleared the soft referent, so get() can return
		// null; an entry that is not a SoftReference would throw ClassCastException here.
		Bitmap bitmap = (Bitmap) ((SoftReference)ref).get();
		// Cleared or already recycled bitmaps are skipped, so a bitmap is recycled only once.
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
