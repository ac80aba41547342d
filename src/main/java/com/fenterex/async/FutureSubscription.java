package com.fenterex.async;

import java.util.concurrent.ScheduledFuture;

/**
 * Cancelling this callback cancels the scheduled task behind it.
 */
final class FutureSubscription extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    FutureSubscription(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void onCancel() {
        // Passing true lets an already running task be interrupted, not only stopped before it
        // starts.
        this.future.cancel(true);
    }

    final ScheduledFuture future;
}
