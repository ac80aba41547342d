/*
 * Turns a plain click on a row into the ClickHandler's item-click call, using the row's view from
 * its holder.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ItemClickForwarder2
    implements android.view.View.OnClickListener
{

    final ChatListView owner;
    final ItemClickActions.ClickHandler listener;
    final ChatListView.RowHolder item;

    @Override
    public final void onClick(View view)
    {
        // The parent is null and the position and id are zero, so handlers must not rely on them.
        listener.onItemClick(null, item.rowView, 0, 0L);
    }

    ItemClickForwarder2(ChatListView chatlistview, ItemClickActions.ClickHandler clickhandler, ChatListView.RowHolder rowholder)
    {
        owner = chatlistview;
        listener = clickhandler;
        item = rowholder;
    }
}
