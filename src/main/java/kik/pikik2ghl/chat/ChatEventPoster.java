/*
 * Receives row callbacks whose value is a TabPoolManager.Entry and does no work on the calling
 * thread. It reads the current server time as soon as the entry arrives and posts the entry with
 * that time to the application's main handler as a TimedRunnable, which runs later on the
 * handler's thread. The key is ignored.
 */
package kik.pikik2ghl.chat;

import app.crypto2.ClockSync;

import com.fenterex.async.ConversationsBaseRowHandler;

import kik.app.tabs.pool.TabPoolManager;
import app.crypto2.ClockSync;
final class ChatEventPoster extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    final KikApplication application;

    ChatEventPoster(KikApplication kikApplication) {
        application = kikApplication;
    }

    @Override
    public final void accept(Object key, Object value) {
        TabPoolManager.Entry entry = (TabPoolManager.Entry) value;
        // The time is taken here, before posting, so the runnable carries the moment the entry
        // arrived rather than the moment it finally runs.
        long time = ClockSync.getServerTime();
        application.mainHandler.post(new TimedRunnable(this, time, entry));
    }


}
