/*
 * Relays scroll callbacks from a conversation list to the ConversationsBaseFragment given at
 * construction, and keeps no state of its own. Each position update is forwarded to the fragment's
 * onListScrolled handler. Each scroll-state change is written straight into the fragment's
 * scrollState field, so the fragment always holds the most recent state.
 */
package kik.pikik2ghl.chat.fragment;

import android.widget.AbsListView;

final class ConversationsScrollListener implements android.widget.AbsListView.OnScrollListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The arguments pass through unchanged: the list view, the first visible position, the
        // number of visible rows and the total item count.
        fragment.onListScrolled(abslistview, i, j, k);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Only the latest state is stored in the fragment, overwriting the previous one, and
        // nothing else is notified.
        fragment.scrollState = i;
    }

    ConversationsScrollListener(ConversationsBaseFragment bk)
    {
        fragment = bk;
    }

    /**
     * The fragment that receives every callback; it is fixed for the listener's lifetime.
     */
    final ConversationsBaseFragment fragment;
}
