package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crypto2.ClockSync;
import app.model.Contact;
import app.model.Coordinate;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserNamesTest {

    @Test
    public void relativeTimesByRange() {
        long now = ClockSync.getServerTime();
        // Up to two minutes (and the future) is one minute.
        assertEquals("1 minute ago", UserNames.formatRelativeTime(now - 30_000L, false).text);
        assertEquals("1m", UserNames.formatRelativeTime(now + 60_000L, true).text);
        // Under an hour counts whole minutes.
        assertEquals("5 minutes ago", UserNames.formatRelativeTime(now - 5 * 60_000L - 20_000L, false).text);
        assertEquals("59m", UserNames.formatRelativeTime(now - 59 * 60_000L - 59_000L, true).text);
        // Older times name the date, and the label marks where it starts.
        UserNames.TimeLabel older = UserNames.formatRelativeTime(now - 3 * 3_600_000L, false);
        assertTrue(older.text, older.highlightStart >= 0 && older.text.length() > older.highlightStart);
        UserNames.TimeLabel old = UserNames.formatRelativeTime(now - 30L * 24 * 3_600_000L, false);
        assertTrue(old.text, old.text.length() > 0);
    }

    @Test
    public void displayNamesFallBack() {
        Contact unnamed = new Contact(new Coordinate("anna", "example.org", null), null, null, false, "anna", null);
        assertEquals("Retrieving…", UserNames.getDisplayName(unnamed));
        Contact named = new Contact(new Coordinate("bob", "example.org", null), "Bob", null, false, "bob", null);
        assertEquals("Bob", UserNames.getDisplayName(named));
        assertEquals("Empty Group", UserNames.joinNamesLimited(Collections.<String>emptyList(), null, 3));
        assertTrue(UserNames.isNullOrEmpty(null));
        assertTrue(UserNames.isNullOrEmpty(""));
    }

    @Test
    public void hashesOfPathsAreAllTwoDigitsPerByte() {
        java.util.Set<Integer> lengths = new java.util.HashSet<>();
        for (int i = 0; i < 10; i++) {
            lengths.add(UserNames.hashToHex("/sdcard/DCIM/photo" + i + ".jpg").length());
        }
        assertEquals(lengths.toString(), 1, lengths.size());
        assertEquals(0, lengths.iterator().next() % 2);
    }
}
