package kik.pikik2ghl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.StringVault;
import app.model.Coordinate;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import kik.pikik2ghl.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

/** A received media file is fetched from the content server into the app's store. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {

    @Test
    public void aQueuedMediaFileIsFetchedIntoTheStore() throws Exception {
        ContentServer server = new ContentServer(0);
        String url = "http://127.0.0.1:" + server.getPort() + "/content/m1";
        byte[] media = new byte[3000];
        for (int i = 0; i < media.length; i++) {
            media[i] = (byte) i;
        }
        HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
        up.setDoOutput(true);
        up.setRequestMethod("POST");
        try (OutputStream out = up.getOutputStream()) {
            out.write(media);
        }
        assertEquals(200, up.getResponseCode());

        // A signed-in account: its credentials go with the request.
        StringVault.exportCredentials(new Coordinate("alice", AppContext.getApp().getReportProvider().getMode(), null),
                "alice", "h", "h", AppContext.getApp().getDataStore());
        DownloadManager.getInstance().queueWrite(url, "m1", null);
        File file = AppContext.getApp().getStringStorage().getFile("m1", true);
        for (int i = 0; i < 100 && file == null; i++) {
            Thread.sleep(100L);
            file = AppContext.getApp().getStringStorage().getFile("m1", true);
        }
        server.close();
        assertArrayEquals(media, Files.readAllBytes(file.toPath()));
    }
}
