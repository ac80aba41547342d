/*
 * When the owning KeyedLoader's load fails, removes its key from the cache's pendingLoads, locking
 * on that map while doing so.
 */
package app.cache;

import com.fenterex.async.RequestCallback;

final class FailureListener extends RequestCallback {
	final ExpiringCache.KeyedLoader owner;

	@Override public final void onFailure(Throwable throwable) {
		synchronized ((owner.cache).pendingLoads) {
			(owner.cache).pendingLoads.remove(owner.key);
		}
	}

	FailureListener(ExpiringCache.KeyedLoader owner) {
		this.owner = owner;
	}
}
