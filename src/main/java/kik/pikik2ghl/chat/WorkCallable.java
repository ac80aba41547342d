/*
 * A Callable that takes the runnable held by the application's task runner and hands it to
 * AsyncTasks.fromRunnable, returning whatever that produces.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.AsyncTasks;

import java.util.concurrent.Callable;

final class WorkCallable implements Callable {
    final KikApplication application;

    WorkCallable(KikApplication app){
        application = app;
    }
    /**
     * getRunnable is read inside each call and not when this object is built, so a runnable
     * changed later on the task runner is picked up by the next call.
     */
    @Override
    public final Object call() {
        return AsyncTasks.fromRunnable(application.taskRunner.getRunnable());
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
}
