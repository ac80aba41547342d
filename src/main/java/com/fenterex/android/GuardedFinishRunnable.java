/*
 * Runnable that, when run, reads the host RemoteConfigStore's flushPending flag at that moment.
 * Only when the flag is set does it call RemoteConfigStore.clearFlushPending on the host and then
 * saveToPrefs.
 */
package com.fenterex.android;

final class GuardedFinishRunnable implements Runnable {
    final RemoteConfigStore host;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";


    GuardedFinishRunnable(RemoteConfigStore host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        // A false flag makes run return without touching the host. The host reference is fixed at
        // construction, but the flag is read fresh on each run.
        if(this.host.flushPending) {
            RemoteConfigStore.clearFlushPending(this.host);
            // Runs only after the flush, so saveToPrefs sees the state clearFlushPending left.
            this.host.saveToPrefs();
        }
    }
}
