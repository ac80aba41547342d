/*
 * Runnable that moves the promoted chats fragment to the NO_DATA state unless it is already
 * showing its list. It then queues a RefreshRunnable2, built with this runnable, through the
 * fragment's runOnUiThreadIfAttached.
 */
package kik.pikik2ghl.chat.fragment;

final class PromotedChatsRefreshRunnable implements Runnable {
    final KikPromotedChatsFragment fragment;

    @Override
    public final void run() {
        // A fragment already in SHOWING_LIST is left alone, so this never replaces a displayed
        // list with the empty state.
        if (fragment.state != KikSponsoredBaseFragment.ViewState.SHOWING_LIST) {
            fragment.state = KikSponsoredBaseFragment.ViewState.NO_DATA;
            // The state is set before the follow-up runnable is queued, so that runnable sees
            // NO_DATA.
            fragment.runOnUiThreadIfAttached(new RefreshRunnable2(this));
        }
    }

    PromotedChatsRefreshRunnable(KikPromotedChatsFragment kikpromotedchatsfragment) {
        fragment = kikpromotedchatsfragment;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
