package kik.pikik2ghl;

import android.os.Handler;
import android.os.Message;

final class CancelHandler extends Handler {
    final KikNotificationHandler notificationHandler;

    CancelHandler(KikNotificationHandler kikNotificationHandler) {
        this.notificationHandler = kikNotificationHandler;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Only code 0 is handled. Queued duplicates of it are removed, so a burst of cancels
        // becomes one cancelAll. Other codes are ignored.
        switch (message.what) {
            case 0:
                removeMessages(0);
                this.notificationHandler.notificationManager.cancelAll();
                return;
            default:
                return;
        }
    }
}
