package kik.pikik2ghl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoContentProviderTest {
    @Test
    public void aVideoUriNamesTheAppsFile() {
        Robolectric.setupContentProvider(VideoContentProvider.class, VideoContentProvider.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip 1.mp4");

        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(video.getPath()));
        assertEquals(VideoContentProvider.MIME_TYPE, resolver.getType(uri));
        // The file the player opens (read-only) is the one the caller encoded into the URI.
        assertEquals(video, VideoContentProvider.fileOf(uri));
    }
}
