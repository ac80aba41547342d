package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {

    @Test
    public void loadedListFillsItsBucketAndFailureMarksIt() throws Exception {
        AnalyticsEvent lists = new AnalyticsEvent(null, null, null, null, true, 3);
        new JsonResponseHandler(lists, AnalyticsEvent.PreferenceKeys.CONTACTS)
                .onResponse(new JSONArray("[\"ann@talk.example.com\",\"bob@talk.example.com\"]"));
        assertTrue(lists.isLoaded(AnalyticsEvent.PreferenceKeys.CONTACTS));
        assertEquals(2, lists.getList(AnalyticsEvent.PreferenceKeys.CONTACTS).size());
        assertEquals("bob@talk.example.com", lists.getList(AnalyticsEvent.PreferenceKeys.CONTACTS).get(1).getJidString());
        assertTrue(lists.isTracked(lists.getList(AnalyticsEvent.PreferenceKeys.CONTACTS).get(0)));
        assertEquals(2, lists.size());

        new ErrorHandler(lists, AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED).onErrorResponse(new VolleyError("down"));
        assertFalse(lists.isLoaded(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED));
        assertTrue(lists.getList(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED).isEmpty());
    }

    @Test
    public void aKeyIsRecordedOnce() {
        AnalyticsEvent lists = new AnalyticsEvent(null, null, null, null, true, 3);
        assertTrue(lists.record(AnalyticsEvent.PreferenceKeys.KEY_COMPOSE_HINT));
        assertFalse(lists.record(AnalyticsEvent.PreferenceKeys.KEY_COMPOSE_HINT));
        assertFalse(lists.isRecorded(AnalyticsEvent.PreferenceKeys.CONVERSATIONS_SCREEN));
    }
}
