/*
 * Turns one upstream result into a settled Deferred. A value is run through a Transformer, and the
 * output settles the Deferred as a success. An upstream error, or an exception thrown by the
 * transformer, settles it as a failure, and completion cancels it.
 */
package com.fenterex.async;

final class ResultHandler extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	final Transformer handler;
    final Deferred dispatcher;

	@Override
	public final void onValue(Object value)
    {
        Object result = null;
        try
        {
            result = handler.transform(value);
        }
        catch (Exception e)
        {
            // The return stops setSuccess from also running, so a failed transform leaves only a
            // failure; only Exception is caught, so an Error thrown by the transformer escapes to
            // the caller.
            dispatcher.setFailure(e);
            return;
        }
        dispatcher.setSuccess(result);
    }
	
	ResultHandler(Deferred dispatcher, Transformer handler)
	{
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public final void onComplete()
    {
        // Whether cancel has any effect after a value has already settled the Deferred is decided
        // by Deferred.
        dispatcher.cancel();
    }

    @Override
    public final void onError(Throwable error)
    {
        dispatcher.setFailure(error);
    }
}
