package kik.pikik2ghl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdapter2Test {

    @Test
    public void galleryRowsMergeNewestFirstAcrossVideosAndImages() {
        MatrixCursor videos = new MatrixCursor(new String[]{"_data", "date_added", "duration"});
        videos.addRow(new Object[]{"/v/2.mp4", 30L, 4000L});
        videos.addRow(new Object[]{"/v/1.mp4", 10L, 2000L});
        MatrixCursor images = new MatrixCursor(new String[]{"_data", "date_added"});
        images.addRow(new Object[]{"/i/2.jpg", 20L});
        images.addRow(new Object[]{"/i/1.jpg", 5L});

        Cursor merged = new ListAdapter2(new Cursor[]{videos, null, images}, "date_added");

        assertEquals(4, merged.getCount());
        String[] order = {"/v/2.mp4", "/i/2.jpg", "/v/1.mp4", "/i/1.jpg"};
        for (int i = 0; i < order.length; i++) {
            merged.moveToPosition(i);
            assertEquals(order[i], merged.getString(merged.getColumnIndexOrThrow("_data")));
        }
        merged.moveToPosition(1);
        assertNull(merged.getString(merged.getColumnIndexOrThrow("duration")));
        merged.moveToPosition(0);
        assertEquals(4000L, merged.getLong(merged.getColumnIndexOrThrow("duration")));
    }
}
