/*
 * Base for caches that hand out a Deferred for each key, with subclasses supplying key listing,
 * loading, future creation and release. getOrLoad keeps one stored future per key in futuresByKey,
 * which is also its lock. It attaches a CacheRequest that gets this cache, the caller's future,
 * the expiry, the force flag, the optional parent cache and the key. clear works down the parent
 * chain first and then releases this level's keys.
 */
package com.fenterex.cache;

import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.async.Deferred;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ResourceCache
{
    /**
     * Maps each key to the createFuture result and is the monitor for getOrLoad.
     */
    final HashMap futuresByKey;
	private final ResourceCache parent;
	private final KeyValueStore config;
	
	protected abstract Set keys();
	public abstract Object load(Object arg0, Pair2 arg1);
	protected abstract Deferred createFuture(Object arg0);
	protected abstract void release(Object arg0);
	
	public ResourceCache(ResourceCache parent, KeyValueStore config) {
		
		super();
		this.futuresByKey = new HashMap();
		this.parent = parent;
		this.config = config;
	}
	
	public final KeyValueStore getConfig() {
		return this.config;
	}
	
	/**
	 * Uses the config's getCount() value as the expiry and does not force a load.
	 */
	public final Deferred get2(Object key) {
		return this.getOrLoad(key, this.config.getCount(), false);
	}
	
	public final Deferred getOrLoad(Object key, Long expires, boolean forceLoad) {
		synchronized(this.futuresByKey) {
			Deferred future = new Deferred();
			// A null key gets a new Deferred that has already failed, using string table entry 1
			// as its message; nothing is stored.
			if(key == null) {
				Exception exception = new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
				future.setFailure(exception);
				return future;
			}
			// A repeat key returns the stored future without adding a listener, so that call's
			// expires and forceLoad are ignored.
			if(this.futuresByKey.containsKey(key)) {
				Deferred future2 = (Deferred) this.futuresByKey.get(key);
				return future2;
			}
			Object from = this.parent;
			Deferred result = this.createFuture(key);
			this.futuresByKey.put(key, result);
			// A first call returns the new future, which is linked to the stored result only
			// through this CacheRequest.
			result.addListener(new CacheRequest(this, future, expires, forceLoad, ((ResourceCache)from), key));
			return future;
		}
	}
	
	public final void clear() {
		// Clearing goes up the whole parent chain before this level releases anything.
		if(this.parent != null) {
			this.parent.clear();
		}

		// The keys are copied first so that release can change the set that keys() returns while
		// this loop runs.
		Iterator i = new HashSet(this.keys()).iterator();
		while(i.hasNext()) {
			this.release(i.next());
		}
		
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";
	// Decodes the encoded entries of the string table; entry 0 is left as is.
	static {
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
			"Only skids can't get plaintext. Credits to Quillmarsh.",
			"00246002430024500164002000023600233002420017300134"
		};
		String cipher = null;
		char c, xor;
		for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			cipher = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decrypted = "";
			// Each pass reads a five-digit decimal token: i goes up by 2 in the header and by 3 at
			// the end of the body. For a 50-digit entry, i runs 0, 5, …, 45, and 45 < 46 still
			// allows substring(45, 50).
			for(int i = 0; i < cipher.length() - 4; i = i + 1 + 1) {
				c = (char) Integer.parseInt(cipher.substring(i, i + 5));
				// The token's position modulo 5 picks one of five XOR keys, so the keys repeat
				// every five characters.
				switch((i / 5) % 5) {
					case 0:
						xor = 184;
						break;
					case 1:
						xor = 134;
						break;
					case 2:
						xor = 153;
						break;
					case 3:
						xor = 200;
						break;
					case 4:
						xor = 232;
						break;
					default:
						xor = 91;
				}
				i = i + 1 + 1 + 1;
				decrypted = decrypted + Character.toString((char) (c ^ xor));
			}
			// The decoded text replaces the entry in place, so getOrLoad reads it already decoded.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decrypted;
		}
	}
}
