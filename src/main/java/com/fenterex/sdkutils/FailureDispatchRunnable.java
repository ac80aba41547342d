/*
 * Wraps a throwable so that run can hand it to the onFailure method of the owner's callback; being
 * a Runnable, it lets that call be posted to run on a chosen thread rather than the one that saw
 * the error.
 */
package com.fenterex.sdkutils;

final class FailureDispatchRunnable implements Runnable {
    final UiDispatcher owner;
    final Throwable error;

    FailureDispatchRunnable(UiDispatcher owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // The error is forwarded exactly as captured in the constructor, including null.
        owner.callback.onFailure(error);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
