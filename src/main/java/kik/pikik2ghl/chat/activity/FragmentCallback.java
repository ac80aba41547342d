package kik.pikik2ghl.chat.activity;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Listens on the session's reset bus for a FragmentWrapperActivity: when the account is reset, the
 * screen shown over it closes.
 */
final class FragmentCallback extends ConversationsBaseRowHandler {
    final FragmentWrapperActivity wrapperActivity;

    FragmentCallback(FragmentWrapperActivity wrapperActivity) {
        this.wrapperActivity = wrapperActivity;
    }

    @Override
    public final void accept(Object sender, Object value) {
        if (!wrapperActivity.isFinishing()) {
            wrapperActivity.finish();
        }
    }
}
