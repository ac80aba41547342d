package kik.pikik2ghl.chat.activity;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Listens on the session's buses for a KikActivityBase: when the account changes or is reset, the
 * screen shown over it closes.
 */
final class ActivityCallbackWrapper extends ConversationsBaseRowHandler {
    final KikActivityBase.SubscriptionHolder holder;

    ActivityCallbackWrapper(KikActivityBase.SubscriptionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object sender, Object value) {
        KikActivityBase activity = holder.activity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
