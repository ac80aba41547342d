package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class SendToFragmentCallback2 extends PairConsumer
{
	final SendToFragment sendToFragment;

	SendToFragmentCallback2(SendToFragment sendToFragment)
	{
		this.sendToFragment = sendToFragment;
	}

	@Override
    public final void accept(Object param1, Object param2)
    {
        this.sendToFragment.checkConnection();
    }
}
