/*
 * Async callback that records a snapshot of an EntryCache in the owner's ledger and then
 * dispatches null, whether the operation succeeds or fails.
 */
package app.messaging.sync;

import com.fenterex.async.AbstractCallback;

import app.model.EntryCache;

final class ErrorReportingTask extends AbstractCallback {
    final TabPoolManager owner;
    final String label;
    final EntryCache source;

    ErrorReportingTask(final TabPoolManager tabPoolManager, final String s, final EntryCache entryCache) {
        this.owner = tabPoolManager;
        this.label = s;
        this.source = entryCache;
    }

    @Override
    public final void onValue(Object o) {
        // On success the label is shown before recording, and the cache is left unsealed.
        this.owner.showMessage(this.label);
        this.owner.ledger.record(this.source.snapshot());
        this.owner.dispatcher.dispatch(null);
    }

    @Override
    public final void onFailure(Throwable t) {
        // On failure the cache is sealed before the snapshot, so the recorded snapshot is taken
        // after sealing.
        this.source.seal();
        this.owner.ledger.record(this.source.snapshot());
        this.owner.dispatcher.dispatch(null);
    }
}
