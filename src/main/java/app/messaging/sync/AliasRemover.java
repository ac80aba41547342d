/*
 * Runs after a text response has been parsed and removes from the pool the alias named by that
 * response's source. The first argument is ignored.
 */
package app.messaging.sync;

import com.fenterex.async.PairConsumer;

import app.config.xml2.TextResponseParser;

final class AliasRemover extends PairConsumer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final TabPoolManager pool;

    AliasRemover(TabPoolManager pool) {
        this.pool = pool;
    }

    @Override
    public final void accept(Object outcome, Object transformed) {
        // The second argument must be a TextResponseParser; its source string is passed to the
        // pool unchanged as the alias to remove.
        String tag = ((TextResponseParser)transformed).getSource();
        this.pool.removeAlias(tag);
    }
}
