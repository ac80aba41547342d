/*
 * Scheduled as a TimerTask, it ends the current Android process when the timer fires. run() does
 * nothing else first, so state still in memory at that moment is lost.
 */
package kik.pikik2ghl.chat;

import java.util.TimerTask;

final class ProcessKiller extends TimerTask {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    final KikApplication application;

    ProcessKiller(KikApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        // myPid() makes the kill target this process only.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
