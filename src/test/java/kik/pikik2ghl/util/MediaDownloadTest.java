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

/**
 * A received media file is fetched from the content server into the app's store: by the download
 * queue (queueWrite), and by the store's media download (createRecord: DiskCache, DownloadCoordinator)
 * with its resume, its second try after a server failure and its 20 MB limit.
 */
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

    private static String upload(ContentServer server, String path, byte[] body) throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + path;
        HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
        up.setDoOutput(true);
        up.setRequestMethod("POST");
        try (OutputStream out = up.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, up.getResponseCode());
        return url;
    }

    /** A media file fetched into the app's store under its id, as the picture viewer asks for it. */
    private static com.fenterex.async.Deferred download(String id, String url) throws Exception {
        com.fenterex.async.Deferred result = AppContext.getApp().getStringStorage().createRecord(id, url, null, null);
        for (int i = 0; i < 100 && !result.isTrackingEnabled(); i++) {
            Thread.sleep(50L);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void aMediaDownloadResumesIsTriedAgainAfterAFailureAndRefusesOver20Mb() throws Exception {
        ContentServer server = new ContentServer(0);
        try {
            byte[] video = new byte[3000];
            for (int i = 0; i < video.length; i++) {
                video[i] = (byte) i;
            }
            // A third came earlier: it is kept and only the rest is asked for (206) and appended
            // (the server's copy of that third differs, so a full fetch would show).
            byte[] served = video.clone();
            java.util.Arrays.fill(served, 0, 1000, (byte) 0);
            String url = upload(server, "/content/v1", served);
            File kept = new File(AppContext.getApp().getStringStorage().lookupName("v1"));
            Files.write(kept.toPath(), java.util.Arrays.copyOf(video, 1000));
            assertArrayEquals(video, Files.readAllBytes(((File) download("v1", url).getResult()).toPath()));

            // The server fails once (500): the file is asked for again.
            server.failOnce("/content/v2");
            url = upload(server, "/content/v2", video);
            assertArrayEquals(video, Files.readAllBytes(((File) download("v2", url).getResult()).toPath()));

            // Over 20 MB: refused as too large, nothing kept.
            url = upload(server, "/content/v3", new byte[20 * 1024 * 1024 + 1]);
            com.fenterex.async.Deferred refused = download("v3", url);
            org.junit.Assert.assertTrue(refused.isVerbose());
            org.junit.Assert.assertTrue(refused.getResult() == null);
        } finally {
            server.close();
        }
    }

    /**
     * A sent file's upload task, queued as FileSendCallback queues it (its file kept in the store under
     * the item's key), puts the file on the content server at the item's address, encrypted with the
     * message's key; a received message's task with that address and key fetches and decrypts it onto the item.
     */
    @Test
    public void queuedTransfersUploadASentFileEncryptedAndDownloadItDecrypted() throws Exception {
        ContentServer server = new ContentServer(0);
        try {
            app.SessionManager session = AppContext.getApp();
            StringVault.exportCredentials(new Coordinate("alice", session.getReportProvider().getMode(), null), "alice", "h", "h", session.getDataStore());
            byte[] clip = new byte[2000];
            java.util.Arrays.fill(clip, (byte) 7);
            File compressed = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
            Files.write(compressed.toPath(), clip);
            String url = "http://127.0.0.1:" + server.getPort() + "/content/clip-1";
            byte[] key = new byte[16];
            java.util.Arrays.fill(key, (byte) 5);
            kik.app.model.chat.ChatMessageItem sent = new kik.app.model.chat.ChatMessageItem("app", "clip-1");
            sent.addUrl(url, null);
            session.getDataStore().setPref(sent.getKey(), compressed.getPath());
            kik.pikik2ghl.net.torrabex.DownloadTask upload = new kik.pikik2ghl.net.torrabex.DownloadTask(sent, "clip", "clip-1", key, null, true);
            kik.pikik2ghl.net.torrabex.WakeLockQueue.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).enqueue(upload);
            for (int i = 0; i < 100 && upload.getStatus() != 4; i++) {
                Thread.sleep(50L);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(4, upload.getStatus());

            kik.app.model.chat.ChatMessageItem received = new kik.app.model.chat.ChatMessageItem("app", "r1");
            received.addUrl(url, null);
            kik.pikik2ghl.net.torrabex.DownloadTask download = new kik.pikik2ghl.net.torrabex.DownloadTask(received, "clip", "bob", key, null);
            kik.pikik2ghl.net.torrabex.WakeLockQueue.requireInstance().enqueue(download);
            for (int i = 0; i < 100 && download.getStatus() != 4; i++) {
                Thread.sleep(50L);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(4, download.getStatus());
            assertArrayEquals(clip, Files.readAllBytes(received.getFile().toPath()));
        } finally {
            server.close();
        }
    }
}
