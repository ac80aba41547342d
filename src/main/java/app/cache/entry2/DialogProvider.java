/*
 * Adapts a fixed Entry into a Transformer step: whatever value arrives, transform returns the
 * entry given to the constructor, so a chain continues with that entry regardless of the earlier
 * result.
 */
package app.cache.entry2;

import kik.app.model.Entry;
import com.fenterex.async.Transformer;

final class DialogProvider
        implements Transformer {
    final PresenceSubscriptionManager host;
    final Entry dialog;

    /**
     * Both references are stored as given, with no null checks.
     */
    DialogProvider(PresenceSubscriptionManager host, Entry dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * The argument o is ignored, and a null dialog given at construction comes back as null here.
     */
    @Override
    public final Object transform(Object o) {
        return dialog;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
