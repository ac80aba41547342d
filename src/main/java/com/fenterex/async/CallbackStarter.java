/*
 * A cancellation callback that undoes a subscription. It keeps the bus, the payload the
 * subscription used and the consumer, and when cancelled it hands all three back to the bus's
 * unsubscribe.
 */
package com.fenterex.async;

final class CallbackStarter extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	final EventBus2 target;
    final EventBus3 payload;
    final PairConsumer delegate;

    /**
     * The arguments should be the same objects used when subscribing, because onCancel passes them
     * to unsubscribe unchanged.
     */
    CallbackStarter(EventBus2 target, EventBus3 payload, PairConsumer delegate)
    {
        this.target = target;
        this.payload = payload;
        this.delegate = delegate;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public final void onCancel()
    {
        // The bus types are raw, which is why unchecked warnings are suppressed; only cancellation
        // is handled here.
        this.target.unsubscribe(payload, delegate);
    }
}
