/*
 * Moves a two-argument callback onto the application's main-thread handler. Each accept builds a
 * StringDecryptTask from this host and the second argument, then posts it.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

final class ChatHost extends PairConsumer{
    final KikApplication application;

    ChatHost(KikApplication app){
        application = app;
    }
    /**
     * Only the second argument is used, and it is cast to Integer, so anything else throws
     * ClassCastException. Posting queues the task for the handler's thread, so accept returns
     * before the task runs.
     */
    @Override
    public final void accept(final Object item, final Object latency){
        application.mainHandler.post(new StringDecryptTask(this, (Integer)latency));
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
}
