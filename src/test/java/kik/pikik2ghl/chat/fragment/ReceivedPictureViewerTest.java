package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenterex.cards.web.kik.KikContentMessageParcelable;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.activity.FragmentWrapperActivity;
import stubs.ContentServer;

/**
 * A received picture opens in the viewer through the app's own content loader, from the content
 * stand-in, and its save button keeps it in the pictures folder under the message's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedPictureViewerTest {

    @Test
    public void aReceivedPictureLoadsFromTheContentServerAndIsSaved() throws Exception {
        ContentServer server = new ContentServer(0);
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/content/p1";
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 0, png);
            HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
            up.setDoOutput(true);
            up.setRequestMethod("POST");
            try (OutputStream out = up.getOutputStream()) {
                out.write(png.toByteArray());
            }
            assertEquals(200, up.getResponseCode());

            // A received picture message, opened as its bubble opens it.
            ChatMessageItem received = new ChatMessageItem("key-1", "app.example", null, null, null, null, null);
            received.setExtra("text", url);
            received.addUrl(url, null);
            FragmentActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, ChatActivityHelper.createBuilder(
                    new ViewPictureFragment.Builder().setMessage(new KikContentMessageParcelable(received, null)).asCachedImage(),
                    RuntimeEnvironment.getApplication()).createIntent()).setup().get();
            ViewPictureFragment viewer = null;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewPictureFragment) viewer = (ViewPictureFragment) f;
            }
            for (int i = 0; i < 100 && !viewer.isLoaded; i++) {
                Thread.sleep(100L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(viewer.isLoaded);
            assertEquals(8, viewer.contentImageView.getDrawable().getIntrinsicWidth());

            viewer._saveButton.performClick();
            assertEquals(screen.getString(kik.pikik2ghl.R.string.image_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(kik.pikik2ghl.AppContext.getApp().getStringStorage().externalFileExists(received.getKey()));
        } finally {
            server.close();
        }
    }

    @Test
    public void aReceivedCameraPictureIsDownloadedWhenOpened() throws Exception {
        ContentServer server = new ContentServer(0);
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/content/p2";
            byte[] png = pngOf(8, 6);
            HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
            up.setDoOutput(true);
            up.setRequestMethod("POST");
            try (OutputStream out = up.getOutputStream()) {
                out.write(png);
            }
            assertEquals(200, up.getResponseCode());
            // A picture as the sender's camera attaches it, signed in: its file's URL among its strings (here: the stand-in's).
            app.StringVault.exportCredentials(new app.model.Coordinate("alice",
                    kik.pikik2ghl.AppContext.getApp().getReportProvider().getMode(), null), "alice", "h", "h", kik.pikik2ghl.AppContext.getApp().getDataStore());
            ChatMessageItem received = kik.pikik2ghl.app.cache.ShareHelper.attachBytes(Robolectric.buildActivity(android.app.Activity.class).setup().get(), png);
            String sent = kik.pikik2ghl.app.cache.ShareHelper.getContentUrl(received);
            received.getTextEntries().replaceAll((name, value) -> value.equals(sent) ? url : value);
            // Opened with its preview, as IntentLinkResolver hands a message to the viewer.
            FragmentActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, ChatActivityHelper.createBuilder(
                    new ViewPictureFragment.Builder().setMessage(new KikContentMessageParcelable(received, "data:image/png;base64,"
                            + java.util.Base64.getEncoder().encodeToString(pngOf(4, 3)))).asCachedImage(),
                    RuntimeEnvironment.getApplication()).createIntent()).setup().get();
            ViewPictureFragment viewer = null;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewPictureFragment) viewer = (ViewPictureFragment) f;
            }
            for (int i = 0; i < 100 && viewer.savedFile == null; i++) {
                Thread.sleep(50L);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(java.util.Arrays.equals(png, java.nio.file.Files.readAllBytes(viewer.savedFile.toPath())));
        } finally {
            server.close();
        }
    }

    @Test
    public void aVideoLinkWithAShortFileNameOpensInTheViewer() {
        // As IntentLinkResolver opens a video link: its URL as the preview path, as a video file.
        FragmentActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, ChatActivityHelper.createBuilder(
                new ViewPictureFragment.Builder().setPreviewPath("http://127.0.0.1/v/clip.mp4").asVideoFile(),
                RuntimeEnvironment.getApplication()).createIntent()).setup().get();
        ViewPictureFragment viewer = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewPictureFragment) viewer = (ViewPictureFragment) f;
        }
        assertTrue(viewer.getView() != null);
    }

    private static byte[] pngOf(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 0, png);
        return png.toByteArray();
    }
}
