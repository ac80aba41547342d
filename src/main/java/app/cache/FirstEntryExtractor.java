package app.cache;

import com.fenterex.async.Transformer;

import java.util.List;

import app.model.ChatAddress;

/**
 * Reduces a list result to its first element as a ChatAddress.
 */
final class FirstEntryExtractor implements Transformer {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

    final ExpiringCache owner;

    FirstEntryExtractor(ExpiringCache expiringCache) {
        this.owner = expiringCache;
    }

    @Override
    public final Object transform(Object obj) {
        List result = (List) obj;
        // An empty list throws IndexOutOfBoundsException, and a non-ChatAddress first element
        // throws ClassCastException.
        return (ChatAddress) result.get(0);
    }
}
