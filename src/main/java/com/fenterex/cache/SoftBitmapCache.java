/*
 * Keeps bitmaps in memory behind soft references, each paired with a Long stamp, so the garbage
 * collector may reclaim them under memory pressure. A lookup through createFuture resolves with a
 * new holder and stamp when the bitmap is still alive and not recycled; otherwise it fails the
 * future and drops the stale entry. load goes through refreshEntry, which reloads through the
 * transform when the stored entry is missing, cleared or carries a different stamp. Every access
 * to the map synchronizes on it.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.sdkutils.notice.ValueTransform;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

/**
 * A bitmap cache implementation that stores bitmaps using soft references.
 */
public final class SoftBitmapCache extends ResourceCache {

	/**
	 * Turns the first element of the metadata pair into a new BitmapHolder; a null result leaves
	 * the caller's holder in place.
	 */
	private final ValueTransform loader;
	private final BitmapCacheEntry entries;
	private final ResourceCache fallbackCache;
	private boolean enabled = true;

	public SoftBitmapCache(ResourceCache parent, KeyValueStore cacheContents, ValueTransform resourceLoader,
			long softCacheSize) {
		super(parent, cacheContents);

		// The map is created before the size check, so it exists even when the cache is disabled.
		entries = new BitmapCacheEntry(softCacheSize);

		// For example, a size of 0 or -1 marks the cache disabled.
		if (softCacheSize <= 0) {
			enabled = false;
		}

		fallbackCache = null;
		loader = resourceLoader;
	}

	@Override
	protected final Deferred createFuture(final Object key) {
		Deferred future = new Deferred();

		synchronized (entries) {
			if (entries.containsKey(key)) {
				Pair2 pair = (Pair2) entries.get(key);

				// containsKey can be true while the stored value is null, so that case is removed
				// as well.
				if (pair != null) {
					final SoftReference bitmapref = (SoftReference) pair.getFirst();

					Bitmap b = (Bitmap) bitmapref.get();
					// A recycled bitmap is treated like one the collector has already cleared.
					if (b != null && !b.isRecycled()) {
						// The stamp goes into a new Long, so the caller does not receive the map's
						// stored instance.
						future = AsyncTasks.resolved(new Pair2(new BitmapHolder(b), new Long(((Long) pair.getSecond())
								.longValue())));
					} else {
						entries.remove(key);
						future.setFailure(new Exception(TorraBex_Encrypted_Strings[1]));
					}
				} else {
					entries.remove(key);
					future.setFailure(new Exception(TorraBex_Encrypted_Strings[1]));
				}
			} else {
				future.setFailure(new Exception(TorraBex_Encrypted_Strings[1]));
			}
		}

		return future;
	}

	private BitmapHolder refreshEntry(final Object key, final Pair2 existing) {
		BitmapHolder b = (BitmapHolder) existing.getFirst();

		synchronized (entries) {
			Pair2 refresh = (Pair2) entries.get(key);

			// A stored stamp of 5 against a metadata stamp of 6 forces a reload, as does a cleared
			// reference.
			if (refresh == null || ((SoftReference) refresh.getFirst()).get() == null
					|| !((Long) refresh.getSecond()).equals(existing.getSecond())) {

				// The loader runs while the lock is held, so other calls on this instance wait
				// until it returns.
				BitmapHolder bmp = (BitmapHolder) loader.transform(existing.getFirst());
				if (bmp != null) {
					entries.put(key, new Pair2(new SoftReference(bmp.getBitmap()), new Long(((Long) existing.getSecond())
							.longValue())));
					b = bmp;
				}
			}
		}

		return b;
	}

	@Override
	public final Object load(final Object key, final Pair2 metadata) {
		return refreshEntry(key, metadata);
	}

	@Override
	protected final void release(final Object key) {
		synchronized (entries) {
			entries.remove(key);
		}
	}

	@Override
	protected final Set keys() {
		synchronized (entries) {
			// A snapshot lets callers iterate after the lock is released.
			return new HashSet(entries.keySet());
		}
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corwen";
	private static final String TorraBex_Credits = "TorraBex courtesy of Corwen";
	private static final String[] TorraBex_Encrypted_Strings = new String[] {
		"Only skids can't get plaintext. Credits to Corwen.",
		
		"000550009700212000920004800022001230020600024"
	};
	// Decodes the digit-encoded entries in place; the first entry is left untouched.
	static {
		for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
		{
			String encryptedData = TorraBex_Encrypted_Strings[i];
			String result = "";
			for(int i2 = 0; i2 < encryptedData.length() - 4; i2++)
			{
				String encryptedInt = encryptedData.substring(i2, i2 + 5);
				char theChar = (char) Integer.parseInt(encryptedInt);
				i2++;
				int key;
				switch((i2 / 5) % 5)
				{
					case 1:
						key = 14;
						break;
					case 2:
						key = 160;
						break;
					case 3:
						key = 124;
						break;
					case 4:
						key = 118;
						break;
					case 5:
						key = 157;
						break;
					default:
						key = 121;
						break;
				}
				theChar = (char) (theChar ^ key);
				i2++; i2++;
				result += Character.toString(theChar);
			}
			TorraBex_Encrypted_Strings[i] = result;
		}
	}
}
