/*
 * Two-argument consumer that ignores its first argument and registers the second, cast to
 * EntryCache, with the owner.
 */
package app.messaging.sync;

import com.fenterex.async.PairConsumer;

import app.model.EntryCache;

final class RegisterConsumer extends PairConsumer {
    final TabPoolManager owner;

    RegisterConsumer(final TabPoolManager tabPoolManager) {
        this.owner = tabPoolManager;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        this.owner.register((EntryCache)o2);
    }
}
