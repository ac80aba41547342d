package kik.pikik2ghl.chat.fragment;

/**
 * Defers starting a chat to whenever the runnable is executed.
 */
final class ChatStartRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    final LaunchpadActionListener target;

    ChatStartRunnable(LaunchpadActionListener launchpadActionListener) {
        this.target = launchpadActionListener;
    }

    @Override
    public final void run() {
        // The launchpad field is read at run time, so whatever launchpad the listener holds then
        // is the one used.
        this.target.launchpad.startChat();
    }
}
