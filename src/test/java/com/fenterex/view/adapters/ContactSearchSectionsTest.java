package com.fenterex.view.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contacts list's search sections as its list runnables fill them: the recents section goes
 * first, the result count is the current query's section, and a new search drops the recents.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchSectionsTest {

    @Test
    public void searchCountsTheQuerySectionAndDropsRecents() {
        Context context = RuntimeEnvironment.getApplication();
        FilteredSectionAdapter contacts = new FilteredSectionAdapter(context);
        contacts.setQuery("All", new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                new ArrayList(Arrays.asList("alice", "bob", "carol"))), true);
        contacts.setFilterText("Recent", new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                new ArrayList(Arrays.asList("bob"))));

        assertEquals(3, contacts.getResultCount());
        assertEquals(Arrays.asList("Recent", "bob", "All", "alice"),
                Arrays.asList(contacts.getItem(0), contacts.getItem(1), contacts.getItem(2), contacts.getItem(3)));

        contacts.refreshFilter();
        assertEquals(4, contacts.getCount());
        assertEquals("All", contacts.getItem(0));
    }
}
