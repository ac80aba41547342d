package stubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.xml2.EncryptedPayload;
import app.model.Candidate;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.settings.BaseSetting;
import kik.pikik2ghl.settings.FeatureManager;

/**
 * A content message bob sends through the stand-in reaches the app's IncomingMessageHandler: a picture
 * is fetched at once (unless auto-download is off), a content app's notice is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageHandlerThroughStubTest {
    private AliceAndBob pair;

    @Before
    public void signIn() throws Exception {
        pair = new AliceAndBob();
    }

    @After
    public void signOut() throws Exception {
        pair.close();
    }

    /** The handler's names (app ids, setting, link), as it decodes them at run time. */
    private static String name(int i) throws Exception {
        java.lang.reflect.Field f = Class.forName("kik.pikik2ghl.chat.IncomingMessageHandler").getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        return ((String[]) f.get(null))[i];
    }

    /** Bob sends alice content of the given app, linking to url. */
    private void bobSends(String appId, String url, String text) throws Exception {
        ChatMessageItem item = new ChatMessageItem(appId);
        item.setExtra(name(4), url);
        item.setExtra("text", text);
        Candidate message = Candidate.createText("alice@" + pair.session.getReportProvider().getMode());
        message.addAttachment(item);
        message.setPayload(new byte[16]);
        MessagingThroughStubTest.await(pair.bob.submitTask(new EncryptedPayload(message)));
    }

    @Test
    public void aReceivedPictureIsDownloadedUnlessAutoDownloadIsOff() throws Exception {
        ContentServer server = new ContentServer(0);
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/content/p1";
            HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
            up.setDoOutput(true);
            up.setRequestMethod("POST");
            try (OutputStream out = up.getOutputStream()) {
                out.write(new byte[]{1, 2, 3});
            }
            assertEquals(200, up.getResponseCode());
            // With auto-download off the picture waits; the downloads run in order, so it would be in before the next.
            BaseSetting autoDownload = FeatureManager.getInstance(RuntimeEnvironment.getApplication()).findSetting(name(3));
            autoDownload.setValue(Boolean.FALSE);
            try {
                bobSends(name(1), url, "p0");
                Thread.sleep(1000L);
            } finally {
                autoDownload.setValue(null);
            }
            bobSends(name(1), url, "p1");
            File file = null;
            for (int i = 0; i < 100 && file == null; i++) {
                Thread.sleep(100L);
                file = pair.session.getStringStorage().getFile("p1", true);
            }
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
            assertNull(pair.session.getStringStorage().getFile("p0", true));
        } finally {
            server.close();
        }
    }

    @Test
    public void aContentAppsNoticeIsShown() throws Exception {
        bobSends(name(5), "http://127.0.0.1/notice", "Your turn");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100L);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                shown |= "Your turn".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
        }
        assertTrue(shown);
    }
}
