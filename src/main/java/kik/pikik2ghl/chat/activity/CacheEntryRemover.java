package kik.pikik2ghl.chat.activity;

import com.fenterex.async.AbstractCallback;

/**
 * Drops a started activity's pending result from ChatActivityHelper once its Deferred completes.
 */
final class CacheEntryRemover extends AbstractCallback {
    private final String uuid;

    CacheEntryRemover(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public final void onComplete() {
        ChatActivityHelper.pendingResults.remove(this.uuid);
    }
}
