/*
 * Runnable that makes the promoted chats fragment's contact list redraw its visible rows.
 */
package kik.pikik2ghl.chat.fragment;

final class PromotedChatsUpdateRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

    final PromotedChatsCallback owner;


    PromotedChatsUpdateRunnable(PromotedChatsCallback paramPieLayout) {
        owner = paramPieLayout;
    }

    @Override
    public final void run() {
        // invalidateViews redraws the list's current child views without touching its adapter. The
        // fragment and its list are looked up through the callback each time run is called, so
        // both must be set by then.
        owner.promotedChatsFragment._contactsList.invalidateViews();
    }

}
