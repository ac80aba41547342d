/*
 * When the transformed value, an Integer, is below 59, writes the last entry of every conversation
 * in the pool to the pool's sink; otherwise it does nothing.
 */
package app.messaging.sync;

import app.model.EntryCache;

import app.model.Candidate;

import com.fenterex.async.PairConsumer;

import java.util.Collection;

final class ConversationCandidateWriter extends PairConsumer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final TabPoolManager pool;

    ConversationCandidateWriter(TabPoolManager pool) {
		this.pool = pool;
	}

    @Override
    public final void accept(Object outcome, Object transformed) {
       // The comparison is strict: 58 stores entries, while 59 or more skips them; a null value
       // would throw on unboxing.
       if(((Integer)transformed).intValue() < 59) {
          // Holding the map's own lock while iterating keeps other code that synchronizes on the
          // same map from changing it mid-loop.
          synchronized(this.pool.conversationsById) {
             for (EntryCache id : (Collection<EntryCache>) this.pool.conversationsById.values()) {
                Candidate entry = id.getLastEntry();
                this.pool.sink.storeEntry(id, entry);
             }
          }
       }

    }
}
