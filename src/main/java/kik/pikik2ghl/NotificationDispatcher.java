package kik.pikik2ghl;

import app.model.EntryCache;
import com.fenterex.async.PairConsumer;

final class NotificationDispatcher extends PairConsumer {
    final KikNotificationHandler notificationHandler;

    NotificationDispatcher(KikNotificationHandler kikNotificationHandler) {
        this.notificationHandler = kikNotificationHandler;
    }

    @Override // com.fenterex.async.PairConsumer
    public final void accept(Object first, Object second) {
        // The second argument is the lookup key and the first is ignored. An unknown key leaves
        // the enabled state as it was.
        EntryCache entry = this.notificationHandler.secureChannel.findSession((String) second);
        if (entry != null) {
            this.notificationHandler.refresh(entry.isEnabled());
        }
    }
}
