package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

/** Keeps the account-ready flag: set when the session takes an account, cleared on its reset. */
final class AccountReadyListener extends PairConsumer {
    private final boolean ready;

    AccountReadyListener(boolean ready) {
        this.ready = ready;
    }

    @Override
    public final void accept(Object source, Object value) {
        KikApplication.setAccountReady(this.ready);
    }
}
