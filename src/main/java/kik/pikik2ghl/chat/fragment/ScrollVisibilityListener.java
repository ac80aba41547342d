/*
 * Records list positions that scroll into view while the fragment is visible to the user. Each
 * visible position not yet pending and not yet recorded is added to the fragment's selectedItems,
 * so both collections on the fragment are shared with it.
 */
package kik.pikik2ghl.chat.fragment;

import android.widget.AbsListView;

final class ScrollVisibilityListener implements AbsListView.OnScrollListener
{
    final KikSponsoredBaseFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";

    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        // Positions are only recorded while the fragment reports itself as visible to the user.
        if (this.fragment.getUserVisibleHint()) {
            // n is the first visible position and n2 the visible count; for example, n = 3 and n2
            // = 4 covers positions 3 through 6.
            for (int i = n; i < n + n2; ++i) {
                // The contains checks skip pending positions and stop the same position from being
                // added twice across repeated scroll events.
                if (!this.fragment.pendingPositions.contains(i) && !this.fragment.selectedItems.contains(i)) {
                    this.fragment.selectedItems.add(i);
                }
            }
        }
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
    }
    
    ScrollVisibilityListener(final KikSponsoredBaseFragment fragment) {
        this.fragment = fragment;
    }
}
