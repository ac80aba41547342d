package kik.pikik2ghl.net.torrabex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.net.communicator.ReconnectBackoffTest;
import kik.pikik2ghl.net.communicator.SessionManager;

/** A finished download puts its file and a JPEG preview on the content and on its listeners, then completes. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailTaskTest {
    @Test
    public void aDownloadedPictureGetsItsFileAndPreview() throws Exception {
        if (app.SessionManager.getInstance() == null) {
            app.SessionManager.start(new ReconnectBackoffTest.Factory(new SessionManager(null, null, null)), null, null);
        }
        WakeLockQueue.getInstance(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatMessageItem content = new ChatMessageItem("app");
        ChatMessageItem listener = new ChatMessageItem("app");
        DownloadTask task = new DownloadTask(content, "title", "sender", null, null);
        task.listeners.add(listener);

        new ThumbnailTask(task).onValue(file);

        assertEquals(file, content.getFile());
        assertEquals(file, listener.getFile());
        assertTrue(content.hasImage());
        assertTrue(listener.hasImage());
        assertNotEquals(0, task.getIndex());
    }
}
