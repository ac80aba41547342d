package app.cache.entry2;

import com.fenterex.async.Transformer;

/**
 * Transformer that ignores its input and resolves the stored key.
 */
final class ValueProvider2 implements Transformer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Holloway";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Holloway";

    final String key;
    final PresenceSubscriptionManager cache;

    ValueProvider2(PresenceSubscriptionManager cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Object transform(Object input) {
        // Every call resolves the same key with the true flag, so the result depends only on the
        // cache's state at call time.
        return cache.resolvePath(key, true);
    }
}
