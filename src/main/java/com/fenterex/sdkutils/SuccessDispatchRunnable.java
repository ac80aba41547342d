/*
 * Carries a result from FragmentCallbackTask.onValue onto the Activity's UI thread, where run
 * completes the task's Deferred through setSuccess, mirroring ErrorDispatchRunnable for the
 * failure path.
 */
package com.fenterex.sdkutils;

final class SuccessDispatchRunnable implements Runnable {
    final FragmentCallbackTask task;
    final Object result;

    SuccessDispatchRunnable(FragmentCallbackTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        // The value, including null, reaches setSuccess unchanged.
        task.listener.setSuccess(result);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
