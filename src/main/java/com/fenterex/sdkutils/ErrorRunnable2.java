/*
 * Runnable that UiDispatcher.onError posts to the fragment activity's UI thread. It holds the
 * dispatcher and the throwable from the moment of posting, and when run passes that throwable to
 * the wrapped callback's onError.
 */
package com.fenterex.sdkutils;

// Referenced classes of package com.fenterex.sdkutils:
//            UiDispatcher

final class ErrorRunnable2
    implements Runnable
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    final UiDispatcher dispatcher;
    final Throwable error;

    ErrorRunnable2(UiDispatcher uidispatcher, Throwable throwable)
    {
    	dispatcher = uidispatcher;
    	error = throwable;
    }

    @Override
    public final void run()
    {
        // Runs only if the activity existed when the event was posted; the throwable passed on is
        // the one captured at construction.
        dispatcher.callback.onError(error);
    }

}
