/*
 * Refreshes the chat info fragment reached through an EntryRemovedListener, but only when that
 * fragment already has both a content view and an adapter loader.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatRefreshRunnable implements Runnable {

    /**
     * The target fragment is looked up through this owner at run time, so the runnable acts on
     * whatever chatInfoFragment the owner holds when it runs.
     */
    final EntryRemovedListener owner;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    ChatRefreshRunnable(EntryRemovedListener preferenceChangeListener) {
        this.owner = preferenceChangeListener;
    }

    @Override
    public final void run() {
        // When either the content view or the adapter loader is null, the run does nothing and no
        // refresh happens.
        if (this.owner.chatInfoFragment.contentView != null && this.owner.chatInfoFragment.adapterLoader != null) {
            this.owner.chatInfoFragment.refreshView();
        }
    }
}
