/*
 * A pair callback that ignores its first argument and marks the AccountProvider.State passed as
 * the second argument as done. The stored application reference is not used by accept.
 */
package kik.pikik2ghl.chat;

import com.fenterex.cards.util.AccountProvider;
import com.fenterex.async.PairConsumer;

final class ResultConsumer extends PairConsumer {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    final KikApplication application;

    ResultConsumer(KikApplication application) {
        this.application = application;
    }

    /**
     * A second argument of another type throws ClassCastException, and a null one throws
     * NullPointerException when markDone is called.
     */
    @Override
    public final void accept(Object first, Object second) {
        ((AccountProvider.State) second).markDone();
    }
}
