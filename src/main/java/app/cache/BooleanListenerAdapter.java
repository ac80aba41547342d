package app.cache;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Flushes the target cache only when the flag it receives is true. A false flag does nothing.
 */
final class BooleanListenerAdapter extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
    final ExpiringCache target;

    BooleanListenerAdapter(ExpiringCache cache) {
        target = cache;
    }

    @Override
    public void accept(Object source, Object flag) {
        // Unboxing throws NullPointerException on a null flag and ClassCastException on a
        // non-Boolean one.
        if ((Boolean) flag) {
            ExpiringCache.scheduleEviction(target);
        }
    }
}
