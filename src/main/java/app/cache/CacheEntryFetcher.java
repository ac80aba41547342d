package app.cache;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.Transformer;
import com.fenterex.async.AsyncTasks;


/**
 * Runs the loader synchronously on the incoming model, then starts a typed fetch keyed by key and
 * value with the given expiry.
 */
final class CacheEntryFetcher implements Transformer {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

    final String key;
    final Transformer loader;
    final String value;
    final ExpiringCache owner;
    final Long expiryMillis;

    CacheEntryFetcher(ExpiringCache expiringCache, Transformer transformer, String str, String str2, Long l) {
        this.owner = expiringCache;
        this.loader = transformer;
        this.key = str;
        this.value = str2;
        this.expiryMillis = l;
    }

    @Override
    public final Object transform(Object obj) {
        Message cacheExtras = (Message) obj;
        Message loaded = (Message) this.loader.transform(cacheExtras);
        // The loaded model is passed both to the fetch and to ResultHolder, so the follow-up step
        // sees the same instance.
        return AsyncTasks.observeOn(this.owner.fetchTypedWithKey(this.key, this.value, loaded, this.expiryMillis), new ResultHolder(this, loaded));
    }
}
