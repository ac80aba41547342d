/*
 * Runnable holding a ViewCallbackHandler and a throwable. When run, it passes the throwable to
 * onFailure on the handler's listener, delivering the failure on whichever thread executes it.
 */
package com.fenterex.sdkutils;

// Referenced classes of package com.fenterex.sdkutils:
//            ViewCallbackHandler

final class FailureRunnable
    implements Runnable
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    final ViewCallbackHandler target;
    final Throwable error;

    FailureRunnable(ViewCallbackHandler viewcallbackhandler, Throwable throwable)
    {
    	target = viewcallbackhandler;
    	error = throwable;
    }

    @Override
    public final void run()
    {
        // The listener is looked up through the handler at run time; the throwable is the one
        // fixed at construction, so later failures cannot replace it.
        target.listener.onFailure(error);
    }

}
