package com.fenterex.cache2;

import com.fenterex.async.RequestCallback;

final class HandleReleaser extends RequestCallback {
    final StorageManager holder;

    HandleReleaser(StorageManager holder) {
        this.holder = holder;
    }

    /**
     * When the delay is over, the holder's cache queue starts, then its loader.
     */
    @Override
    public final void onCancel() {
        super.onCancel();
        this.holder.cache.start();
        this.holder.loader.start();
    }
}
