/*
 * Ignores the first argument, casts the second to a Candidate and passes its title to makeRecord
 * with true.
 */
package kik.app.entry2;

import app.model.Candidate;

import com.fenterex.async.PairConsumer;
final class RecordConsumer extends PairConsumer<Object, Object> {
   final Logger2 logger;

   RecordConsumer(Logger2 logger) {
      this.logger = logger;
   }

   @Override
   public final void accept(Object first, Object second) {
      this.logger.makeRecord(((Candidate)second).getTitle(), true);
   }
}
