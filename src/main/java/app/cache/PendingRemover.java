package app.cache;

import com.fenterex.async.RequestCallback;

/**
 * Once a key's load has delivered its value, the pending entry goes, so the next request for the
 * key loads it afresh (PendingEntryRemover does the same on failure).
 */
final class PendingRemover extends RequestCallback {
    final ExpiringCache.SingleKeyLoader owner;

    PendingRemover(ExpiringCache.SingleKeyLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        synchronized (owner.cache.pendingLookups) {
            owner.cache.pendingLookups.remove(owner.key);
        }
    }
}
