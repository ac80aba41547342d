package app.cache.entry2;

import kik.cache.crypto.KeyEncoder;
import kik.cache.model.CacheKey;

final class ResetListener implements KeyEncoder.EventListener {

    final Logger2 logger;

    ResetListener(Logger2 logger2) {
        this.logger = logger2;
    }

    @Override
    public final void onCredit(CacheKey userRecord) {
        userRecord.setSelected(false);
        userRecord.setUnreadCount(0);
    }

}
