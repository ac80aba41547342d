/*
 * Encrypts a loaded byte array and writes it to the cache, passing the outcome to a waiting
 * Deferred. onValue encrypts with the captured key and salt, then chains the store call's result
 * into the callback. onFailure passes the upstream error straight to that callback.
 */
package app.cache;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;
import com.fenterex.crypto.bundle.model.EncryptedBundle;

import app.crypto2.CryptoUtils2;

final class CacheWriteCallback extends RequestCallback
{
    final String namespace;
    final ExpiringCache store;
    final byte[] keyBytes;
    final byte[] saltBytes;
    final String cacheKey;
    final Long expiryTime;
    final Deferred callback;

    CacheWriteCallback(ExpiringCache store, byte[] keyBytes, byte[] saltBytes, String cacheKey, String namespace, Long expiryTime, Deferred callback)
    {
        this.store = store;
        this.keyBytes = keyBytes;
        this.saltBytes = saltBytes;
        this.cacheKey = cacheKey;
        this.namespace = namespace;
        this.expiryTime = expiryTime;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object value)
    {
        // A value that is not a byte array throws ClassCastException here, and this method then
        // leaves the callback incomplete.
        byte[] plaintext = (byte[])((byte[])value);
        EncryptedBundle encrypted = CryptoUtils2.encryptBundle(plaintext, keyBytes, saltBytes);
        AsyncTasks.chain(store.fetchTypedWithKey(cacheKey, namespace, encrypted, expiryTime), callback);
    }

    @Override
    public final void onFailure(Throwable error)
    {
        callback.setFailure(error);
    }

}
