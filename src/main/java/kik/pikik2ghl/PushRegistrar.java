/*
 * On each result, creates the handler's Deferred only if none exists and attaches a ResetTask
 * listener; doing the null check inside the handler's lock keeps concurrent calls from creating
 * two at once.
 */
package kik.pikik2ghl;

import com.fenterex.async.Deferred;
import com.fenterex.async.PairConsumer;

final class PushRegistrar extends PairConsumer {

    final KikNotificationHandler handler;

    PushRegistrar(final KikNotificationHandler handler2) {
        super();
        this.handler = handler2;
    }

    @Override
    public final void accept(final Object result, final Object error) {
        synchronized (this.handler.lock) {
            if (this.handler.deferred == null) {
                final Deferred deck = new Deferred();
                deck.addListener(new ResetTask(this));
                this.handler.deferred = deck;
            }
        }
    }
}
