/*
 * Completes a Deferred with a key pair and its encrypted payload list, or with the upstream
 * failure. When the payloads verify against the key pair, a Candidate that has no payload gets one
 * drawn from the owner's random source and is indexed in the cache under its sequence.
 */
package app.messaging.sync;

import app.model.Candidate;

import com.fenterex.imageutil.ObjectPair;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.security.KeyPair;
import java.util.List;

import app.model.EntryCache;
import app.config.xml2.EncryptedPayload;

final class SessionKeyTask extends AbstractCallback {
    final TabPoolManager owner;
    final Candidate keyPair;
    final EntryCache sink;
    final Deferred errorHandler;

    SessionKeyTask(final TabPoolManager tabPoolManager, final Candidate message2, final EntryCache entryCache, final Deferred deferred) {
        this.owner = tabPoolManager;
        this.keyPair = message2;
        this.sink = entryCache;
        this.errorHandler = deferred;
    }

    @Override
    public final void onValue(final Object o) {
        // The cast fails unless the value is an ObjectPair of a KeyPair and a payload list.
        final ObjectPair<KeyPair, List<EncryptedPayload>> objectPair = (ObjectPair<KeyPair, List<EncryptedPayload>>)o;
        if (EncryptedPayload.verify(objectPair.second, objectPair.first)) {
            // verified and no payload yet: store a fresh 16-byte payload
            if (this.keyPair.getPayload() == null) {
                final byte[] payload = new byte[16];
                this.owner.random.nextBytes(payload);
                this.keyPair.setPayload(payload);
                // Indexing happens only when a payload was just created, so an existing payload is
                // never replaced.
                this.sink.setEntryIndex(this.keyPair, this.keyPair.getSequence(), this.owner.ledger);
            }
            this.errorHandler.setSuccess(objectPair);
            return;
        }
        // When verification fails, the Deferred still completes successfully with the same pair.
        this.errorHandler.setSuccess(objectPair);
    }

    @Override
    public final void onFailure(final Throwable t) {
        this.errorHandler.setFailure(t);
    }
}
