/*
 * Holds a process-wide singleton that owns one java.util.Timer and runs each submitted task once
 * after a fixed delay. scheduleDelayed wraps each task in a new DelayedTask, schedules that
 * wrapper on the shared timer and returns it. Later, the timer's background thread calls the
 * wrapper's run, which forwards to the original task. Every task shares that one thread, so tasks
 * run one after another.
 */
package app.crypto2;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerScheduler {

    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tollmere";

    private final static String TorraBex_Credits = "TorraBex courtesy of Tollmere";

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static TimerScheduler instance = new TimerScheduler();

    /**
     * One timer, and therefore one background thread, serves every scheduled task.
     */
    private Timer timer = new Timer();

    public static TimerScheduler getInstance() {
        return instance;
    }

    // Runs the given task once, 15 seconds from now
    public final DelayedTask scheduleDelayed(TimerTask timerTask) {
        // A fresh wrapper per call lets the same TimerTask be passed more than once, because Timer
        // rejects a TimerTask that has already been scheduled.
        DelayedTask delayedTask = new DelayedTask(timerTask);
        timer.schedule(delayedTask, 15000L);
        // Callers can cancel the returned wrapper to drop a pending run.
        return delayedTask;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * scheduler.
     */
    public final class DelayedTask extends TimerTask {

        private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tollmere";

        private final static String TorraBex_Credits = "TorraBex courtesy of Tollmere";

        private TimerTask delegate;

        public DelayedTask(TimerTask delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void run() {
            // An exception thrown by the delegate reaches the Timer thread. That ends the timer,
            // so later tasks on it do not run.
            delegate.run();
        }
    }
}
