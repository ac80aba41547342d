package app.cache.entry2;

import com.fenterex.async.Transformer;

/**
 * Transformer that ignores its input and resolves the stored key through the owner.
 */
final class LookupValue implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    final String key;
    final PresenceSubscriptionManager owner;

    LookupValue(PresenceSubscriptionManager who, String key) {
        this.owner = who;
        this.key = key;
    }

    @Override
    public final Object transform(Object ignore) {
        // Runs the lookup again on each call, always passing true.
        return this.owner.resolvePath(this.key, true);
    }
}
