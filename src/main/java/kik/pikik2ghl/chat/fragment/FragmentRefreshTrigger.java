/*
 * Ignores both values it receives and posts an empty message with code 5 to the fragment's refresh
 * handler.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class FragmentRefreshTrigger extends PairConsumer<Object, Object> {
    final ConversationsBaseFragment fragment;

    FragmentRefreshTrigger(ConversationsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object first, Object second) {
        this.fragment.refreshHandler.sendEmptyMessage(5);
    }
}
