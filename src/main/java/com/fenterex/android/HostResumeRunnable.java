/*
 * Runnable that forwards each run to saveBuckets(true, false) on a single MetricsStore held since
 * construction.
 */
package com.fenterex.android;

/**
 * Defers MetricsStore.saveBuckets (immediate) for one store to whatever runs this task; the store is fixed at
 * construction.
 */
final class HostResumeRunnable implements Runnable {
    /**
     * The field is final and set only by the constructor, so a null host makes every run throw
     * NullPointerException.
     */
    final MetricsStore host;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";


    HostResumeRunnable(MetricsStore host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        // Both arguments are fixed literals, so scheduling this task twice issues the same
        // saveBuckets call twice.
        this.host.saveBuckets(true, false);
    }
}
