/*
 * Runnable that, when run, refreshes the chat manager reached through the application of the
 * MainThreadPoster it was built with.
 */
package kik.pikik2ghl.chat;

final class DelayedActionRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    final MainThreadPoster target;

    DelayedActionRunnable(MainThreadPoster argument) {
        target = argument;
    }

    @Override
    public final void run() {
        // The chain is followed only at run time, so the chat manager refreshed is whichever one
        // the application holds when the runnable executes.
        target.application.chatManager.refresh();
    }
}
