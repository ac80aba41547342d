/*
 * Refreshes the fragment reached through a PromotedChatsRefreshRunnable by calling its
 * refreshView.
 */
package kik.pikik2ghl.chat.fragment;

final class RefreshRunnable2
    implements Runnable
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    /**
     * The fragment field is read on each run, so the refresh goes to whichever fragment that field
     * holds at that moment.
     */
    final PromotedChatsRefreshRunnable target;

    @Override
    public final void run()
    {
        target.fragment.refreshView();
    }

    RefreshRunnable2(PromotedChatsRefreshRunnable promotedchatsrefreshrunnable)
    {
        target = promotedchatsrefreshrunnable;
    }
}
