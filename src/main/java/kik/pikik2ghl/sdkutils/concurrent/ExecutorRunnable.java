/*
 * Bridges a DelayedTask to an outer Deferred. When run, it starts the task's compute and attaches
 * an ObserverAdapter that forwards the task's value, error or completion into the stored result.
 * The result field is package-visible so that adapter can reach it.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import com.fenterex.async.Deferred;

final class ExecutorRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";
    final DelayedTask service;
    final Deferred result;
    ExecutorRunnable(DelayedTask service, Deferred result) {
        super();
        this.service = service;
        this.result = result;
    }

    @Override
    public final void run() {
        // The listener is attached only after compute returns its Deferred. A null from compute
        // would make this line throw NullPointerException.
        this.service.compute().addListener(new ObserverAdapter(this));
    }
}
