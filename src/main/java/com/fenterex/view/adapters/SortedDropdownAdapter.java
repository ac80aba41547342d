/*
 * ArrayAdapter of strings that shows each entry as a fixed-height single-line row and filters by
 * case-insensitive prefix. allItems keeps a copy of the starting list to filter against. items is
 * the list given to the base adapter, so clear and add in publishResults change what getCount and
 * getListHeight report. Filtered results are sorted case-insensitively before they replace the
 * shown entries. filterLock guards both filter phases, because performFiltering runs on a worker
 * thread.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

public final class SortedDropdownAdapter extends ArrayAdapter
{
    private final class PrefixFilter extends Filter
    {

        @Override
        protected final android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
        {
            android.widget.Filter.FilterResults filterresults;
            filterresults = new android.widget.Filter.FilterResults();
            // A null or empty query returns every original entry. Otherwise the query is
            // lowercased once, and an entry is kept only if its lowercased text starts with it:
            // "al" keeps "Alice" but not "Sal".
            if (charsequence != null && charsequence.length() != 0)
            {
                synchronized (filterLock)
                {
                    String s = charsequence.toString().toLowerCase();
                    ArrayList arraylist = new ArrayList();
                    ArrayList arraylist1 = new ArrayList();
                    arraylist1.addAll(allItems);
                    int i = arraylist1.size();
                    for (int j = 0; j < i; j++)
                    {
                        // Every entry must be a String, or this cast throws ClassCastException.
                        String s1 = (String)arraylist1.get(j);
                        if (s1.toString().toLowerCase().startsWith(s))
                            arraylist.add(s1);
                    }
                    filterresults.values = arraylist;
                    filterresults.count = arraylist.size();
                }
            } else
            {
                synchronized (filterLock)
                {
                    // This passes allItems itself rather than a copy, so the sort in
                    // publishResults also reorders the master list.
                    filterresults.values = allItems;
                    filterresults.count = allItems.size();
                }
            }
            return filterresults;
        }

        @Override
        protected final void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
        {
            synchronized (filterLock)
            {
                ArrayList arraylist = (ArrayList)filterresults.values;
                // Sorting ignores case, so "bob" and "Bob" sort together regardless of insertion
                // order.
                Collections.sort(arraylist, String.CASE_INSENSITIVE_ORDER);
                clear();
                for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); add((String)iterator.next()));
                // Refreshes the list once, after all filtered entries are back in place.
                notifyDataSetChanged();
            }
        }

        private PrefixFilter()
        {
        }

        PrefixFilter(byte byte0)
        {
            this();
        }
    }

    private static final class ViewHolder
    {

        TextView label;

        private ViewHolder()
        {
        }

        ViewHolder(byte byte0)
        {
            this();
        }
    }


    /**
     * Converts the 40dp row height to pixels once, when the class loads. getView and getListHeight
     * both use it, so their sizes agree.
     */
    private static final int itemHeight = KikApplication.dpToPx(40);
    private List allItems;
    private final Object filterLock = new Object();
    private List items;
    /**
     * Padding is added once to the total list height, not to each row.
     */
    private final int listPadding = KikApplication.dpToPx(16);
    private Filter prefixFilter;

    public SortedDropdownAdapter(Context context, List list)
    {
        super(context, R.layout.kik_dropdown_item_1line, list);
        items = list;
        allItems = new ArrayList(list);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Filter getFilter()
    {
        // Created on first request and reused after that, so every caller shares one filter.
        if (prefixFilter == null)
            prefixFilter = new PrefixFilter((byte)0);
        return prefixFilter;
    }

    public final int getListHeight()
    {
        // For example, three entries at 40dp plus 16dp of padding give 136dp, in pixels.
        return itemHeight * items.size() + listPadding;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj;
        LinearLayout layout;
        // A new row is built only when no recycled view is given. A recycled view must be a
        // LinearLayout tagged with a ViewHolder, as built here.
        if (view == null)
        {
            obj = new ViewHolder((byte)0);
            layout = new LinearLayout(getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layout.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
            TextView textview = new TextView(getContext());
            ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(-1, itemHeight);
            // 16 is Gravity.CENTER_VERTICAL.
            textview.setGravity(16);
            textview.setLayoutParams(layoutparams);
            textview.setPadding(KikApplication.dpToPx(9), 0, 0, 0);
            textview.setSingleLine();
            textview.setEllipsize(android.text.TextUtils.TruncateAt.END);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size scales with screen density.
            textview.setTextSize(1, 18F);
            layout.addView(textview);
            ((ViewHolder) (obj)).label = textview;
            layout.setTag(obj);
        } else
        {
            layout = (LinearLayout)view;
            obj = (ViewHolder)layout.getTag();
        }
        ((ViewHolder) (obj)).label.setText((CharSequence)getItem(i));
        return layout;
    }
}
