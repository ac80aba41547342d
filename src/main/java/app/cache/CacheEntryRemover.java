package app.cache;

import com.fenterex.async.RequestCallback;

import java.util.Map;

final class CacheEntryRemover extends RequestCallback
{
    final ExpiringCache.KeyedLoader holder;

    CacheEntryRemover(ExpiringCache.KeyedLoader holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onValue(Object result)
    {
        // Data is attached before the pending entry is dropped, so the key never has neither a
        // pending load nor data.
        ExpiringCache.replaceNamespace(holder.cache, holder.key, ((Map)((Map) (result))));
        // Locks the map itself, the same monitor FailureListener uses when it removes entries.
        synchronized (holder.cache.pendingLoads)
        {
            holder.cache.pendingLoads.remove(holder.key);
        }
    }

}
