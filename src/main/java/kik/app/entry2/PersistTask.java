package kik.app.entry2;

/**
 * The deferred persist that setFlags schedules: it clears the pending slot (at most one is pending
 * at a time) and persists the roster state.
 */
final class PersistTask implements Runnable {
    final Logger2 owner;

    PersistTask(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized(owner.lock) {
            owner.scheduledClear = null;
        }
        owner.persistState();
    }
}
