/*
 * When a request is cancelled, removes its CacheKey from the owning ThumbnailLoader's pending
 * collection, so that the key stops being tracked.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.async.RequestCallback;

final class ListenerUnregisterTask extends RequestCallback
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

	@Override
	public final void onCancel() {
		// Locking the collection object itself keeps this removal from interleaving with any other
		// code that synchronizes on owner.pending.
		synchronized (owner.pending) {
			owner.pending.remove(listener);
		}		
	}

	final ThumbnailLoader owner;
	final CacheKey listener;
	
	ListenerUnregisterTask(ThumbnailLoader owner, CacheKey listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
}
