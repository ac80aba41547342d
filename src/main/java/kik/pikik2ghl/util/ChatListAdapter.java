/*
 * Keeps one grid adapter for an article's members on a list view, taking the column count and
 * spacing from the inherited GridItemSizer methods; refreshAdapter either pushes new data into the
 * held adapter or builds and attaches a fresh one.
 */
package kik.pikik2ghl.util;

import com.fenterex.cache.ImageLoader;

import android.content.Context;
import android.widget.ListView;

import kik.pikik2ghl.chat.fragment.GroupMemberGridAdapter;
import app.model.Article;

public final class ChatListAdapter extends GridItemSizer {
    private GroupMemberGridAdapter adapter;

    public ChatListAdapter(Context context, ImageLoader libraryAdapter) {
        super(context, libraryAdapter);
    }

    public final void refreshAdapter(boolean creating, Article collection, ListView listView) {
        int numColumns = getColumnCount();
        int spacing = getSpacing(numColumns);
        // Reuse needs three things: an adapter is held, the list view already has an adapter, and
        // creating is false; in every other case a new adapter is built and setAdapter is called.
        if (adapter != null && listView.getAdapter() != null && !creating) {
            adapter.updateMembers(collection, numColumns, spacing);
        } else {
            adapter = new GroupMemberGridAdapter(collection, dataStore, numColumns, spacing);
            listView.setAdapter(adapter);
        }
    }
}
