package app.crypto;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;

import kik.app.crypto.StringStorage;

/**
 * The session's address-book matcher: keeps the user's yes or no to matching (the settings'
 * dialog) in the string store, and answers the conversations screen's question with it. Reading
 * and uploading the phone's address book is not in the tree, so there is nothing to start, retry,
 * flush or hand a channel to.
 */
public final class AddressBookMatcher implements ProtocolHandler {
    static final String KEY = "address_book_matching";
    private final StringStorage store;

    public AddressBookMatcher(StringStorage store) {
        this.store = store;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRetry() {
    }

    /** Whether the user said yes to matching. */
    @Override
    public boolean isReady() {
        return Boolean.TRUE.equals(this.store.getBoolean(KEY));
    }

    @Override
    public void flush() {
    }

    @Override
    public void onMessage(RemoteChannel channel) {
    }

    @Override
    public void resetState() {
        this.store.putBoolean(KEY, Boolean.FALSE);
    }

    /** The user's choice, at once. */
    @Override
    public Deferred getResult() {
        return AsyncTasks.resolved(Boolean.valueOf(isReady()));
    }

    @Override
    public void commit() {
        this.store.putBoolean(KEY, Boolean.TRUE);
    }

    @Override
    public void applyOptOut() {
        this.store.putBoolean(KEY, Boolean.FALSE);
    }
}
