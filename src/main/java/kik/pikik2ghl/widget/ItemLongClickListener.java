/*
 * Long-pressing a grid item makes SmileyPopup show alternates for that item's view.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final SmileyPopup owner;

    ItemLongClickListener(SmileyPopup popup)
    {
        owner = popup;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        SmileyPopup.showAlternates(owner, view);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
