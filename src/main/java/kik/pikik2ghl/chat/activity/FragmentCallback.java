package kik.pikik2ghl.chat.activity;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Closes the wrapper when the account is reset: on the UI thread its subscriptions end, then it
 * finishes.
 */
final class FragmentCallback extends ConversationsBaseRowHandler {
    final FragmentWrapperActivity activity;

    FragmentCallback(FragmentWrapperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void accept(Object sender, Object value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.analytics.clearSubscriptions();
                activity.finish();
            }
        });
    }
}
