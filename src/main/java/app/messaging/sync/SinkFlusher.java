/*
 * Flushes the pool every time it is called, ignoring both values it receives, so a flush can be
 * chained after an asynchronous step.
 */
package app.messaging.sync;

import com.fenterex.async.PairConsumer;

final class SinkFlusher extends PairConsumer{

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    /**
     * Despite its name, this field holds the pool manager itself, and flush is called on it
     * directly.
     */
    final TabPoolManager sink;

    SinkFlusher(TabPoolManager sink) {
        this.sink = sink;
    }

    @Override
    public final void accept(Object outcome, Object transformed) {
        this.sink.flush();
    }

}
