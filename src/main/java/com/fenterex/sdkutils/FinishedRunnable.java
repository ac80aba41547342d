/*
 * Runnable that UiDispatcher.onComplete posts to the activity UI thread. When run, it calls
 * onComplete on the dispatcher's wrapped callback and carries no other data.
 */
package com.fenterex.sdkutils;

// Referenced classes of package com.fenterex.sdkutils:
//            UiDispatcher

final class FinishedRunnable
    implements Runnable
{


	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    final UiDispatcher dispatcher;

    FinishedRunnable(UiDispatcher dispatcher1)
    {
        dispatcher = dispatcher1;
    }

    @Override
    public final void run()
    {
        // Runs only if the fragment had an activity when completion was posted; otherwise the
        // dispatcher never creates this runnable.
        dispatcher.callback.onComplete();
    }
}
