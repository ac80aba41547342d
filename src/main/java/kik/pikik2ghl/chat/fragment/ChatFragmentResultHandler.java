/*
 * Forwards a participant-name array to the chat fragment's handler as message 2, then reopens the
 * current conversation when the first name equals that conversation's name.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Message;

import com.fenterex.async.PairConsumer;

final class ChatFragmentResultHandler extends PairConsumer
{
    final KikChatFragment chatFragment;

    ChatFragmentResultHandler(KikChatFragment fragment)
    {
    	   chatFragment = fragment;
    }

    @Override
    public final void accept(Object obj, Object arr)
    {
        String[] participants = (String[]) arr;
        Message msg = chatFragment.handler.obtainMessage(2);
        msg.obj = participants;
        chatFragment.handler.sendMessage(msg);
        // The checks run in this order so that a null or empty array, or no open conversation,
        // skips the reopen instead of failing. The message above is sent in every case, even with
        // a null array.
        if (participants != null && participants.length > 0 && chatFragment.conversation != null && participants[0]
                .equals(chatFragment.conversation.getName()))
        {
            chatFragment.conversationOpener.open(chatFragment.conversation, chatFragment.requestCode);
        }
    }
}
