/*
 * On failure, removes the owner's key from its cache's pendingLookups map while holding that map's
 * own monitor.
 */
package app.cache;

import com.fenterex.async.RequestCallback;

final class PendingEntryRemover extends RequestCallback
{
    final ExpiringCache.SingleKeyLoader owner;

    @Override
    public final void onFailure(Throwable error)
    {
        synchronized (owner.cache.pendingLookups)
        {
            owner.cache.pendingLookups.remove(owner.key);
        }
    }

    PendingEntryRemover(ExpiringCache.SingleKeyLoader owner)
    {
        this.owner = owner;
    }

}
