package kik.pikik2ghl.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenterex.async.TaskChangeNotifier;

import app.StringVault;
import app.model.Candidate;
import app.model.Coordinate;
import app.messaging.sync.TabPoolManager;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.settings.BaseSetting;
import kik.pikik2ghl.settings.FeatureManager;
import stubs.ContentServer;

/** An incoming content message: a picture is fetched at once (unless auto-download is off), a content app's notice is shown. */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageHandlerTest {
    /** The handler's names, as it decodes them at run time. */
    private static String name(int i) throws Exception {
        Field f = IncomingMessageHandler.class.getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        return ((String[]) f.get(null))[i];
    }

    /** A message from bob carrying content of the given app, linking to url. */
    private static Candidate contentMessage(String appId, String url, String text) throws Exception {
        Candidate message = new Candidate("bob@talk.example", "alice@talk.example", false, "m1", 5L, 400, new byte[16]);
        ChatMessageItem item = new ChatMessageItem(appId);
        item.setExtra(name(4), url);
        item.setExtra("text", text);
        message.addAttachment(item);
        return message;
    }

    /** Hands a message to the handlers the app registered on its conversation manager's received messages. */
    private static void receive(Candidate message) throws Exception {
        Field f = TabPoolManager.class.getDeclaredField("messageEvents");
        f.setAccessible(true);
        ((TaskChangeNotifier) f.get(AppContext.getApp().getConversationManager())).dispatch(message);
    }

    @Test
    public void aReceivedPictureIsDownloaded() throws Exception {
        ContentServer server = new ContentServer(0);
        String url = "http://127.0.0.1:" + server.getPort() + "/content/p1";
        HttpURLConnection up = (HttpURLConnection) new URL(url).openConnection();
        up.setDoOutput(true);
        up.setRequestMethod("POST");
        try (OutputStream out = up.getOutputStream()) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(200, up.getResponseCode());
        StringVault.exportCredentials(new Coordinate("alice", AppContext.getApp().getReportProvider().getMode(), null),
                "alice", "h", "h", AppContext.getApp().getDataStore());

        // With auto-download off the picture waits; the downloads run in order, so it would be in before the next.
        BaseSetting autoDownload = FeatureManager.getInstance(KikApplication.getInstance()).findSetting(name(3));
        autoDownload.setValue(Boolean.FALSE);
        try {
            receive(contentMessage(name(1), url, "p0"));
        } finally {
            autoDownload.setValue(null);
        }
        receive(contentMessage(name(1), url, "p1"));
        File file = null;
        for (int i = 0; i < 100 && file == null; i++) {
            Thread.sleep(100L);
            file = AppContext.getApp().getStringStorage().getFile("p1", true);
        }
        server.close();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        assertNull(AppContext.getApp().getStringStorage().getFile("p0", true));
    }

    @Test
    public void aContentAppsNoticeIsShown() throws Exception {
        receive(contentMessage(name(5), "http://127.0.0.1/notice", "Your turn"));
        NotificationManager nm = (NotificationManager) KikApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            shown |= "Your turn".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(shown);
    }
}
