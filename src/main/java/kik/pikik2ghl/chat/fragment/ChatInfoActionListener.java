package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

/**
 * Receives the users picked by inviteMembers and adds them to the group.
 */
final class ChatInfoActionListener extends RequestCallback
{
    final KikChatInfoFragment chatInfoFragment;

    ChatInfoActionListener(KikChatInfoFragment fragment)
    {
        this.chatInfoFragment = fragment;
    }

    @Override
    public final void onValue(Object value)
    {
        KikChatInfoFragment.addPickedMembers(chatInfoFragment, (Bundle) value);
    }
}
