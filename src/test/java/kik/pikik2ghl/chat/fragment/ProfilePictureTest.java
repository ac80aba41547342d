package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.SessionManager;
import app.error.LocalServerConfig;
import app.error.ReportProvider;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.KikCropActivity;
import stubs.ContentServer;

/** On the app's own session, set a profile picture: choose one, crop it, and it is uploaded to the content server and kept. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {
    private final ScreenHost host = new ScreenHost();
    private ContentServer server;

    @After
    public void stop() {
        host.stop();
        server.close();
    }

    /** Whether the app's storage holds a file under the name (the picture kept for the account). */
    private static boolean kept(String name) throws java.io.IOException {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(RuntimeEnvironment.getApplication().getFilesDir().getParentFile().toPath())) {
            return files.anyMatch(f -> f.getFileName().toString().equals(name) && f.toFile().length() > 0);
        }
    }

    @Test
    public void aChosenPictureIsCroppedUploadedAndKept() throws Throwable {
        server = new ContentServer(0);
        SessionManager session = kik.pikik2ghl.AppContext.getApp();
        // The app's local server setting, with its HTTP port on the stand-in's.
        final ReportProvider local = new LocalServerConfig();
        java.lang.reflect.Field setting = SessionManager.class.getDeclaredField("reportProvider");
        setting.setAccessible(true);
        setting.set(session, Proxy.newProxyInstance(ReportProvider.class.getClassLoader(), new Class<?>[]{ReportProvider.class},
                (p, m, a) -> m.getName().equals("getVersion") ? server.getPort()
                        : m.isDefault() ? InvocationHandler.invokeDefault(p, m, a) : m.invoke(local, a)));

        // A signed-in account: its credentials, kept in the session's store, go with the upload.
        app.StringVault.exportCredentials(new app.model.Coordinate("me", local.getMode(), null), "me", "h", "h", session.getDataStore());
        String me = app.StringVault.load(session.getDataStore()).getKey().getKey();
        Activity root = host.open(new KikPreferenceLaunchpad.SettingsSupport());
        ListView list = (ListView) root.findViewById(android.R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.set_profile_pic).performClick();
        ScreenHost.idle();
        ListView options = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, options.getCount() - 1, 0);
        ScreenHost.idle();

        // The gallery hands back a picture; the crop screen opens on it and OK writes the crop.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(root).getNextStartedActivityForResult();
        shadowOf(root).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ScreenHost.idle();
        ShadowActivity.IntentForResult crop = shadowOf(root).getNextStartedActivityForResult();
        assertEquals(10336, crop.requestCode & 0xffff);
        KikCropActivity cropper = Robolectric.buildActivity(KikCropActivity.class, crop.intent).create().visible().get();
        ScreenHost.idle();
        cropper.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(root).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Uploaded in the background; on the server's 200 the picture is kept for the user.
        for (int i = 0; i < 100 && !kept(me); i++) {
            Thread.sleep(50L);
            ScreenHost.idle();
        }
        assertTrue(kept(me));
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/").openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
