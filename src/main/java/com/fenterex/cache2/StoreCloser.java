package com.fenterex.cache2;

import com.fenterex.async.RequestCallback;

/**
 * Shuts down the store's request queue and disk cache when the callback is cancelled.
 */
final class StoreCloser extends RequestCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox", Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	final StorageManager store;

	StoreCloser(StorageManager store)
	{
		this.store = store;
	}

	@Override
	public final void onCancel()
	{
		// The base cancel logic runs first. Then the request queue stops before the disk cache's loader, and
		// neither is null-checked.
		super.onCancel();
		store.cache.stop();
		store.loader.stop();
	}
}
