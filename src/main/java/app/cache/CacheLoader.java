/*
 * Handles the result of a request for a list of ChatAddress entries owned by an ExpiringCache.
 * With no timestamp it submits the entries to the cache's task factory for XML parsing; if the
 * factory is not running, it fails instead and starts the factory. With a timestamp it records an
 * expiry per domain. Either way the resulting Deferred reports to an ExceptionHandler built around
 * this callback, while request failures go straight to the handler.
 */
package app.cache;

import app.crypto2.ClockSync;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.util.List;
import java.util.concurrent.TimeoutException;

import app.crypto2.ClockSync;
import app.config.xml2.XmlEntryParser;
import app.model.ChatAddress;

final class CacheLoader extends RequestCallback {
	final ExpiringCache	cache;
	final Long						timestamp;
	final List						entries;
	final Deferred				handler;

	@Override public final void onValue(Object value) {
		Deferred deferred;

		// A null timestamp selects parsing; a non-null one is an offset added to the current
		// server time.
		if (this.timestamp == null) {
			if (cache.taskFactory.isRunning()) {
				deferred = cache.taskFactory.submitTask(new XmlEntryParser(entries));
			}

			else {
				deferred = AsyncTasks.failed(new TimeoutException(ENCRYPTED_STRINGS[1]));

				// The failed Deferred is built before the factory is started, so this call fails
				// with a timeout rather than waiting for startup.
				cache.taskFactory.start2();
			}
		}

		else {
			long now = ClockSync.getServerTime();

			for (ChatAddress entry : (List<ChatAddress>) entries) {
				// Expiry is the timestamp plus the server time: a timestamp of 30000 with a server
				// time of 1000000 stores 1030000.
				cache.expiryTimes.put(entry.getDomain(), this.timestamp + now);
			}

			// Rescheduling runs once, after every domain has been stored, so it sees all the new
			// times.
			ExpiringCache.rescheduleExpiry(cache);

			// Even after the expiries are recorded, this branch completes with a timeout failure
			// for the listener to handle.
			deferred = AsyncTasks.failed(new TimeoutException(ENCRYPTED_STRINGS[2]));
		}

		deferred.addListener(new ExceptionHandler(this));
	}

	/**
	 * A failed request skips all of onValue's work and is passed to the handler unchanged.
	 */
	@Override public final void onFailure(Throwable throwable) {
		this.handler.setFailure(throwable);
	}

	CacheLoader(ExpiringCache cache, Long timestamp, List entries, Deferred handler) {
		this.cache = cache;
		this.timestamp = timestamp;
		this.entries = entries;
		this.handler = handler;
	}

	private static final String[] ENCRYPTED_STRINGS = {
		"Only skids can't get plaintext. Credits to Corvin.",
		"002050021300198000330016800241002190014600056001680024700144002090005700169002370021300209000340016200231",
		"001970022000199000370017500163001950020900062001620023100197002220005100163"
	};

	// Each entry after the first holds five-digit character codes, XORed with a key that cycles by position
	static {
		// Starting at 1 leaves the first entry as written; each later entry ends up as a
		// TimeoutException message used in onValue.
		for (int i = 1; i < ENCRYPTED_STRINGS.length; i++) {
			String output = "";
			for (int j = 0; j < ENCRYPTED_STRINGS[i].length() - 4; j = j + 5) {
				char c = (char) Integer.parseInt(ENCRYPTED_STRINGS[i].substring(j, j + 5));
				int xor;
				switch ((j / 5) % 5) {
					case 1:
						xor = 176;
						break;
					case 2:
						xor = 178;
						break;
					case 3:
						xor = 86;
						break;
					case 4:
						xor = 199;
						break;
					case 5:
						xor = 112;
						break;
					default:
						xor = 131;
						break;
				}
				int decrypted = c ^ xor;
				output += Character.toString((char) decrypted);
			}
			ENCRYPTED_STRINGS[i] = output;
		}
	}
}
