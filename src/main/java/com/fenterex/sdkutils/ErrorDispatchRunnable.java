/*
 * Carries a throwable from FragmentCallbackTask.onError onto the Activity's UI thread: onError
 * builds one and posts it with runOnUiThread, and run then fails the task's Deferred with the
 * error captured at construction.
 */
package com.fenterex.sdkutils;

final class ErrorDispatchRunnable implements Runnable {
    final FragmentCallbackTask owner;
    final Throwable error;

    ErrorDispatchRunnable(FragmentCallbackTask owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // The Deferred is reached through the owning task at run time, so the failure lands on
        // whatever Deferred that task was built with.
        owner.listener.setFailure(error);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
