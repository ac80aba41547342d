/*
 * Adapts a two-argument consumer. The first argument is passed through unchanged, and the second
 * is run through a Transformer before both are handed to the wrapped consumer.
 */
package com.fenterex.async;

final class PairForwarder extends PairConsumer
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	final EventBus2 left;
	final PairConsumer delegate;
    final Transformer converter;

    PairForwarder(EventBus2 left, PairConsumer delegate, Transformer converter)
    {
        this.left = left;
        this.delegate = delegate;
        this.converter = converter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object left, Object right)
    {
        // Here left is the parameter, not the field of the same name; if transform throws, the
        // exception propagates and the delegate is never called.
        delegate.accept(left, converter.transform(right));
    }
}
