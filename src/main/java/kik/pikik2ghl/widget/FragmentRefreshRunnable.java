/*
 * Deferred task that removes a view from its FragmentContainerFrame. It reads both the container
 * and the view from a HideAfterAnimationListener when it runs, rather than when it is created.
 */
package kik.pikik2ghl.widget;

final class FragmentRefreshRunnable implements Runnable {
    final HideAfterAnimationListener listener;

    FragmentRefreshRunnable(HideAfterAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both fields are read at run time, so the current container and target of the listener
        // are used.
        FragmentContainerFrame.removeViewNow(this.listener.container, this.listener.target);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
