/*
 * Task that shuts down an activity reached through an ActivityUiCallback: it first clears the
 * activity's subscriptions and then finishes it. Both steps run together on whichever thread runs
 * the task.
 */
package kik.pikik2ghl.chat.fragment;

final class FinishActivityRunnable implements Runnable {

    /**
     * The callback exposes the target activity through its activity field, and run reaches it
     * through that field each time rather than storing the activity itself.
     */
    final ActivityUiCallback activity;

    FinishActivityRunnable(ActivityUiCallback activityuicallback) {
        activity = activityuicallback;
    }

    /**
     * The subscriptions are cleared before finish() is called, so the cleanup runs before the
     * activity starts finishing.
     */
    public final void run() {
        activity.activity.subscriptions.clearSubscriptions();
        activity.activity.finish();
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
