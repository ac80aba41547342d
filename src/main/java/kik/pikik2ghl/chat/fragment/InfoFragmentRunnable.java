/*
 * Defers a promote action. When run, it calls KikChatInfoFragment.performPromote on the fragment
 * held by the ChatInfoDialogListener3 it was built with.
 */
package kik.pikik2ghl.chat.fragment;

final class InfoFragmentRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

    /**
     * Only the listener is stored; its fragment is read when run executes, so the value of that
     * field at run time is what gets used.
     */
    final ChatInfoDialogListener3 listener;

    InfoFragmentRunnable(ChatInfoDialogListener3 chatInfoDialogListener3) {
        this.listener = chatInfoDialogListener3;
    }

    @Override
    public final void run() {
        KikChatInfoFragment.performPromote(this.listener.fragment);
    }
}
