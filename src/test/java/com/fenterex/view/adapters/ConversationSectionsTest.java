package com.fenterex.view.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversations list joins its three lists the way KikConversationsFragment builds them:
 * requests without a header, then "New people", then the upper-cased "Suspected spam"; an empty
 * list adds no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSectionsTest {

    private static ArrayAdapter list(Context context, String... rows) {
        return new ArrayAdapter(context, android.R.layout.simple_list_item_1, new ArrayList(Arrays.asList(rows)));
    }

    @Test
    public void listShowsRequestsThenNewPeopleThenSpam() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayAdapter spam = list(context);
        NewPeopleSectionAdapter2 conversations = new NewPeopleSectionAdapter2(context);
        conversations.showSectionKey(list(context, "request"));
        conversations.showNewPeople(list(context, "alice", "bob"));
        conversations.showSuspectedSpam(spam);

        assertEquals(4, conversations.getCount());
        assertEquals(Arrays.asList("request", "New people", "alice", "bob"),
                Arrays.asList(conversations.getItem(0), conversations.getItem(1),
                        conversations.getItem(2), conversations.getItem(3)));

        spam.add("spammer");
        assertEquals(6, conversations.getCount());
        assertEquals("SUSPECTED SPAM", conversations.getItem(4));
        assertEquals("spammer", conversations.getItem(5));
    }

    @Test
    public void theShownListGrowsWhenASectionGetsARow() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayAdapter spam = list(context);
        NewPeopleSectionAdapter2 conversations = new NewPeopleSectionAdapter2(context);
        conversations.showNewPeople(list(context, "alice"));
        conversations.showSuspectedSpam(spam);
        ListView shown = new ListView(context);
        shown.setAdapter(conversations);
        assertEquals(2, shown.getCount());

        spam.add("spammer");
        assertEquals(4, shown.getCount());
    }
}
