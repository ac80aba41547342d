/*
 * Adapts a two-argument consumer into a trigger that asks the notification handler to refresh each
 * time it is called.
 */
package kik.pikik2ghl;

import com.fenterex.async.PairConsumer;

final class ReadyListenerAdapter
    extends PairConsumer
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	
    @Override
    public final void accept(Object obj, Object obj1)
    {
        // Both arguments are ignored, so every call forces a refresh with true whatever its
        // values, unlike the bitmap callback, which skips null results.
        handler.refresh(true);
    }

    ReadyListenerAdapter(KikNotificationHandler kiknotificationhandler)
    {
        super();
        handler = kiknotificationhandler;
    }

    final KikNotificationHandler handler;
}
