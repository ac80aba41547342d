package kik.pikik2ghl.app.cache;

import com.fenterex.async.Deferred;

/**
 * A load in flight, held so that CancelCallback can cancel it when its chain is cancelled.
 */
final class PendingLoad {
    final Deferred handle;

    PendingLoad(Deferred handle) {
        this.handle = handle;
    }
}
