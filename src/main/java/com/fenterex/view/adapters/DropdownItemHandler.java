/*
 * Click handler bound to one Candidate and its list position. A click first reports the candidate
 * to the SelectionCallback, then asks the adapter to rebuild that row.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemHandler
    implements ItemClickActions.ClickHandler
{

    final ChatListView adapter;
    final SelectionCallback callback;
    final Candidate item;
    final int position;

    /**
     * Nothing-selected events need no action here.
     */
    public final void onNothingSelected()
    {
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        callback.onItemChosen(item);
        // The returned view is ignored, so only what getView does to the passed-in clicked view
        // matters.
        adapter.getView(position, view, adapterview);
    }

    DropdownItemHandler(ChatListView listpopupadapter, SelectionCallback selectioncallback, Candidate message2, int i)
    {
        adapter = listpopupadapter;
        callback = selectioncallback;
        item = message2;
        position = i;
    }
}
