/*
 * A callback for one cache lookup keyed by key. A value is passed on to callback as a new pair
 * built from its two parts, and if the pair's second part does not equal requestId, or stale is
 * set, store is asked to load again. A failure retries through store with the original callback.
 * Cancelling drops the key's pending entry from registry.
 */
package com.fenterex.cache;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

final class CacheRequest extends RequestCallback {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	/**
	 * Asks store for key with requestId and stale, and gives the result to a ListenerResponse that
	 * carries force and deferred. With no store, deferred fails with the message at index 1, or
	 * nothing happens if deferred is null.
	 */
	private void dispatchResult(final Deferred deferred, final boolean force) {
        if (this.store != null) {
            this.store.getOrLoad(this.key, this.requestId, this.stale).addListener(new ListenerResponse(this, force, deferred));
        }
        else if (deferred != null) {
            deferred.setFailure(new Throwable(CacheRequest.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
        }
    }
	@Override
	public final void onCancel() {
        // Locks the map itself, so any other code that changes futuresByKey must lock the same
        // object.
        synchronized (this.registry.futuresByKey) {
            this.registry.futuresByKey.remove(this.key);
        }
    }
	
    /**
     * registry is used only for its futuresByKey map, and store only for loading.
     */
    final Object key;
    final ResourceCache registry;
    final boolean stale;
    final Long requestId;
    final Deferred callback;
    final ResourceCache store;
    
    static {
    	TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quillfen.", "00056002310020000064000290009100235001940009100011" };
    	// Each entry after the first is decoded from 5-digit groups XORed with a rotating key
    	for (int i = 1; i < CacheRequest.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            final String s = CacheRequest.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s2 = "";
            // The bound of length minus 4 drops any trailing group shorter than five digits.
            for (int n2 = 0; n2 < s.length() - 4; n2 += 5) {
                // Each five-digit group is read as a decimal number and becomes one char.
                char xor = (char)Integer.parseInt(s.substring(n2, n2 + 5));
                int n3 = 0;
                // The key is picked by group index mod 5: group 0 uses the default 123, and group
                // 7 gives 7 % 5 = 2, so 171.
                switch (n2 / 5 % 5) {
                    default: {
                        n3 = 123;
                        break;
                    }
                    case 2: {
                        n3 = 171;
                        break;
                    }
                    case 3: {
                        n3 = 40;
                        break;
                    }
                    case 4: {
                        n3 = 120;
                        break;
                    }
                    case 1: {
                        n3 = 134;
                        break;
                    }
                    case 5: {
                        n3 = 150;
                        break;
                    }
                }
                xor ^= (char)n3;
                s2 = s2 + Character.toString(xor);
            }
            CacheRequest.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s2;
        }
    }
    
    CacheRequest(final ResourceCache registry, final Deferred callback, final Long requestId, final boolean stale, final ResourceCache store, final Object key) {
        this.registry = registry;
        this.callback = callback;
        this.requestId = requestId;
        this.stale = stale;
        this.store = store;
        this.key = key;
    }
    
    @Override
    public final void onValue(final Object o) {
        final Pair2 pair = (Pair2)o;
        this.callback.setSuccess(new Pair2(pair.getFirst(), pair.getSecond()));
        boolean b = false;
        // Throws ClassCastException if the second part is not a Long.
        if (!this.requestId.equals((Long)pair.getSecond())) {
            b = true;
        }
        if (b || this.stale) {
            // No deferred is passed, so without a store this reload ends silently.
            this.dispatchResult(null, true);
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        // Retries once through store with the caller's callback, so a missing store fails that
        // callback.
        this.dispatchResult(this.callback, false);
    }
}
