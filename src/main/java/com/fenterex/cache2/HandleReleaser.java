package com.fenterex.cache2;

import com.fenterex.async.RequestCallback;

final class HandleReleaser extends RequestCallback {
    final StorageManager holder;

    HandleReleaser(StorageManager holder) {
        this.holder = holder;
    }

    /**
     * Cancellation releases the holder's cache, then its loader, after the base callback.
     */
    @Override
    public final void onCancel() {
        super.onCancel();
        this.holder.cache.release();
        this.holder.loader.release();
    }
}
