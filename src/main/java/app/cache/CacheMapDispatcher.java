package app.cache;

import com.fenterex.async.AbstractCallback;

import java.util.Map;

/**
 * Hands a loaded map of entries back to the owning ExpiringCache together with the pair loader's
 * pending state.
 */
final class CacheMapDispatcher extends AbstractCallback {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

    final ExpiringCache.PairLoader pairLoader;

    CacheMapDispatcher(ExpiringCache.PairLoader pairLoader) {
        this.pairLoader = pairLoader;
    }

    @Override
    public final void onValue(Object obj) {
        Map entries = (Map) obj;
        // Every entry in the map is forwarded as-is; none is filtered out here.
        ExpiringCache.replaceNamespace(this.pairLoader.cache, this.pairLoader.key, entries);
    }
}
