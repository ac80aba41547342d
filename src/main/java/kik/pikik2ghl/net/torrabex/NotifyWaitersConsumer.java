/*
 * Turns a two-argument callback into a wake-up call on a WakeLockQueue: whenever accept runs, both
 * arguments are ignored and the queue's notifyWaiters is invoked.
 */
package kik.pikik2ghl.net.torrabex;

import org.torrabex.Logger2;
import com.fenterex.async.ConversationsBaseRowHandler;


final class NotifyWaitersConsumer
    extends ConversationsBaseRowHandler
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    NotifyWaitersConsumer(WakeLockQueue queue)
    {
        super();
        target = queue;
    }

    @Override
    public final void accept(Object first, Object second)
    {
        Logger2 codec = WakeLockQueue.libraryRef;
        // Runs on every call, whatever the callback delivers, including nulls.
        target.notifyWaiters();

    }

    final WakeLockQueue target;
}
