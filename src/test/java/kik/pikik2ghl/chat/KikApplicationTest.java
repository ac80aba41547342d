package kik.pikik2ghl.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kik.pikik2ghl.R;

@RunWith(RobolectricTestRunner.class)
public class KikApplicationTest {

    @Test
    public void firstRunHasNoAccountAndOneInstallId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KikApplication);
        assertFalse(KikApplication.isAccountReady());
        String id = KikApplication.getAppInstallationId();
        assertEquals(id, KikApplication.getAppInstallationId());
    }

    @Test
    public void resetClearsTheAccountAndStoredStateAndTellsTheUser() throws Exception {
        KikApplication app = (KikApplication) RuntimeEnvironment.getApplication();
        KikApplication.setAccountReady(true);
        String id = KikApplication.getAppInstallationId();
        app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        SQLiteDatabase db = app.openOrCreateDatabase("store.db", Context.MODE_PRIVATE, null);
        db.close();
        File file = new File(app.getFilesDir(), "cache.bin");
        assertTrue(file.createNewFile());

        KikApplication.resetApplicationState(app);
        new ResetNoticeAction(app).accept(null, null);
        ShadowLooper.idleMainLooper();

        assertFalse(KikApplication.isAccountReady());
        assertFalse(app.getSharedPreferences("other", Context.MODE_PRIVATE).contains("k"));
        assertFalse(file.exists());
        assertEquals(0, app.databaseList().length);
        assertFalse(id.equals(KikApplication.getAppInstallationId()));
        assertEquals(app.getString(R.string.kik_messenger_was_reset__next_time_you_open_the_app__you_ll_need_to_login_again_or_register_with_a_new_account),
                ShadowToast.getTextOfLatestToast());
    }
}
