package com.fenterex.android;

/**
 * Wraps a MetricsStore.DelayedEvent as a Runnable so its fire call can be handed to
 * anything that accepts a Runnable.
 */
final class ListenerNotifier implements Runnable {
    final MetricsStore.DelayedEvent listener;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";


    ListenerNotifier(MetricsStore.DelayedEvent listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Runs on whatever thread executes this task.
        this.listener.fire();
    }
}
