/*
 * Clicking a tab selects the page whose index is stored as that view's Integer tag.
 */
package kik.pikik2ghl.widget;

import android.view.View;

final class TabClickListener
    implements android.view.View.OnClickListener
{
    final PagerIconTabs tabs;

    TabClickListener(PagerIconTabs iconTabs)
    {
        tabs = iconTabs;
    }

    @Override
    public final void onClick(View clicked)
    {
        tabs.setCurrentPage((Integer)clicked.getTag());
    }
}
