/*
 * Builds or refreshes the grid adapter that shows a group's members in a ListView. The column
 * count and spacing come from the GridItemSizer superclass and are passed to
 * GroupMemberGridAdapter2 whether it is created new or updated, so the layout always follows the
 * current sizing. The ProfileManager given to the constructor is kept for later adapter builds.
 */
package kik.pikik2ghl.util;


import app.model.Contact;
import android.content.Context;
import android.widget.ListView;

import com.fenterex.cache.ImageLoader;

import java.util.List;

import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.chat.fragment.GroupMemberGridAdapter2;

public final class AdapterLoader extends GridItemSizer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfox";
    private GroupMemberGridAdapter2 adapter = null;
    /**
     * Supplied by the constructor and passed to each new GroupMemberGridAdapter2.
     */
    private ProfileManager parent;

    /**
     * A new adapter is built and attached when none is cached, when the ListView has lost its
     * adapter, or when rebuild is true. Otherwise the cached adapter gets the new list, sizing and
     * membersFlag in place, and adapterFlag and cacheKey are ignored.
     */
    public final void loadItems(boolean rebuild, Contact cacheKey, List list, boolean membersFlag, boolean adapterFlag, ListView listView, PlayerListener playerListener) {
        int columnCount = getColumnCount();
        // Spacing depends on the column count, so the count is computed first.
        int spacing = getSpacing(columnCount);
        if (this.adapter == null || listView.getAdapter() == null || rebuild) {
            this.adapter = new GroupMemberGridAdapter2(cacheKey, list, this.parent, this.dataStore, playerListener, columnCount, spacing, membersFlag, adapterFlag);
            listView.setAdapter(this.adapter);
            // Returning here stops the fresh adapter from also getting an updateMembers call with
            // the same data.
            return;
        }
        this.adapter.updateMembers(list, columnCount, spacing, membersFlag);
    }

    public AdapterLoader(Context context, ImageLoader imageLoader, ProfileManager threadGuard) {
        super(context, imageLoader);
        this.parent = threadGuard;
    }
}
