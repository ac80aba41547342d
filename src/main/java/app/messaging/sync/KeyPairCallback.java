/*
 * Turns an asynchronous result holding a key pair and a list into an encrypted payload for one
 * candidate, then hands that payload to the manager's reader. The outcome of that read is chained
 * into the deferred supplied at construction. The manager's pending collection is shared state:
 * success removes the candidate and failure adds it, always under that collection's lock.
 */
package app.messaging.sync;

import app.model.Candidate;


import app.model.Contact;
import com.fenterex.imageutil.ObjectPair;
import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.security.KeyPair;
import java.util.List;

import kik.app.model.Entry;
import app.config.xml2.EncryptedPayload;

final class KeyPairCallback
    extends RequestCallback {

    final TabPoolManager manager;
    final Contact cacheKey;
    final Candidate candidate;
    final Deferred deferred;

    KeyPairCallback(TabPoolManager aPool, Contact aCacheKey, Candidate aCandidate, Deferred aDeferred) {
        manager = aPool;
        cacheKey = aCacheKey;
        candidate = aCandidate;
        deferred = aDeferred;
    }

    @Override
    public final void onValue(Object aPair) {
        KeyPair keyPair;
        List payloadDate;
        ObjectPair pair = (ObjectPair) aPair;
        // A null result is not rejected: both the key pair and the list become null and are passed
        // on as such.
        keyPair = pair != null ? (KeyPair) pair.first : null;
        payloadDate = pair != null ? (List) pair.second : null;
        EncryptedPayload payload;
        // Only contacts that are Entry instances take the fromEntry path; every other contact,
        // including null, goes through create.
        if (cacheKey != null && (cacheKey instanceof Entry)) {
            payload = EncryptedPayload.fromEntry(candidate, payloadDate, keyPair, manager.config, manager);
        } else {
            payload = EncryptedPayload.create(candidate, payloadDate, keyPair, manager.config, manager);
        }
        AsyncTasks.chain(AsyncTasks.fromCallback(manager.reader.read(payload)), deferred);
        // The candidate leaves pending only after the read has been chained.
        synchronized (manager.pending) {
            manager.pending.remove(candidate);
        }
        return;
    }

    @Override
    public final void onFailure(Throwable aThrowable) {
        synchronized (manager.pending) {
            // A failed request adds the candidate to pending.
            manager.pending.add(candidate);
            return;
        }
    }
}
