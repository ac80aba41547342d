/*
 * Runnable posted by ChatInfoLoadCallback2 that reaches through that callback to its chat info
 * fragment and reloads the fragment's members.
 */
package kik.pikik2ghl.chat.fragment;

final class DelayedRefreshRunnable implements Runnable { 
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    final ChatInfoLoadCallback2 callback;

    @Override
    public final void run() {
        // The fragment is read from the callback when the runnable runs, not when it is built, and
        // true is passed on every run.
        callback.chatInfoFragment.loadMembers(true);
    }

    DelayedRefreshRunnable(ChatInfoLoadCallback2 chatinfoloadcallback) {
        callback = chatinfoloadcallback;
    }
}
