/*
 * A Runnable whose run method does nothing. It only keeps the ProtectedDelegate passed to its
 * constructor.
 */
package com.fenterex.android.torrabex;

final class NoOpRunnable implements Runnable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrin";

    final ProtectedDelegate sink;

    NoOpRunnable(ProtectedDelegate cancelTimeout) {
        this.sink = cancelTimeout;
    }

    /**
     * Running this has no effect, whatever state the stored delegate is in.
     */
    @Override
    public final void run() {
    }
}
