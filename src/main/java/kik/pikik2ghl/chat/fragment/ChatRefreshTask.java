/*
 * Wraps one call on a KikChatFragment as a Runnable, so the fragment's access$1500 helper can be
 * posted or scheduled and then run later against the fragment captured at construction.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatRefreshTask implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final KikChatFragment chatFragment;

    ChatRefreshTask(KikChatFragment kikChatFragment) {
        this.chatFragment = kikChatFragment;
    }

    @Override
    public final void run() {
        // The call works on whatever state the fragment holds when run() fires, not on its state
        // when the task was built.
        KikChatFragment.access$1500(this.chatFragment);
    }
}
