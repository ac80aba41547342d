/*
 * Ignores both values it receives and only asks the send-to fragment to recheck its send state.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class SendToConversationCallback extends PairConsumer
{
	final SendToFragment sendToFragment;

	SendToConversationCallback(SendToFragment sendToFragment)
	{
		this.sendToFragment = sendToFragment;
	}

	@Override
    public final void accept(Object param1, Object param2)
    {
        this.sendToFragment.checkSendState();
    }
}
