/*
 * Handles rows whose value is an entry id string. Each id is first reported to the manager. If the
 * manager has no session for that id, an Entry is built from it. Under the lock on the manager's
 * entries map, a valid entry with no cached value is evicted and the cache release is called.
 */
package app.messaging.sync;

import app.model.EntryCache;

import com.fenterex.async.ConversationsBaseRowHandler;

import kik.app.model.Entry;

final class PoolRowHandler
    extends ConversationsBaseRowHandler {

    final TabPoolManager manager;

    PoolRowHandler(TabPoolManager tabPoolManager) {
        manager = tabPoolManager;
    }

    @Override
    public final void accept(Object aContext, Object aEntry) {
        // A null row value casts without error and is then skipped by the check below.
        String entryId = (String) aEntry;
        if (aEntry != null) {
            manager.handleEntryId(entryId);

            EntryCache identity = manager.findSession(entryId);
            if (identity == null) {
                Entry entry = manager.entryFactory.create(entryId, false);
                // Holding the entries lock keeps the map lookup and the eviction together.
                synchronized (manager.entries) {
                    if (entry != null && entry.isValid()) {
                        Object cachedEntry = manager.entries.get(entry.getJidString());
                        if (cachedEntry == null) {
                            // A named entry is evicted only when it has at least one item; an
                            // unnamed entry is evicted without that check.
                            if (!entry.hasNoName()) {
                                entry.getItems();
                                if (entry.getItems().size() > 0) {
                                    manager.evict(entry.getJidString());
                                    manager.cache.release(identity);
                                }
                            } else {
                                manager.evict(entry.getJidString());
                                manager.cache.release(identity);
                            }
                        }
                    }
                }
                return;
            }
            return;
        }
    }
}
