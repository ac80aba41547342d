package kik.app.model.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.pikik2ghl.chat.KikApplication;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageItemTest {

    @Test
    public void updateIsRequiredOnlyForANewerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "10.2.0";
        KikApplication.appContext = app;
        assertTrue(ChatMessageItem.isUpdateRequired("10.10"));
        assertTrue(ChatMessageItem.isUpdateRequired("11"));
        assertFalse(ChatMessageItem.isUpdateRequired("10.2"));
        assertFalse(ChatMessageItem.isUpdateRequired("9.99.1"));
        assertFalse(ChatMessageItem.isUpdateRequired(null));
    }
}
