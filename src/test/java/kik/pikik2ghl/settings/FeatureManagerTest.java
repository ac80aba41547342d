package kik.pikik2ghl.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {

    // One test: the manager is the app's single instance, made with the first context it is given.
    @Test
    public void featuresAreFoundByKeyAndAnUnsetOneReadsNullUntilSet() {
        Context context = RuntimeEnvironment.getApplication();
        FeatureManager features = FeatureManager.getInstance(context);
        BaseSetting autoDownload = features.findSetting("auto_download");
        // IncomingMessageHandler counts a null value as enabled.
        assertNull(autoDownload.getValue());
        assertSame(autoDownload, features.findSetting("auto_download"));
        autoDownload.setValue(Boolean.FALSE);
        assertEquals(Boolean.FALSE, new FeatureManager.StoredSetting(features.context, "auto_download").getValue());

        BaseSetting registered = new FeatureManager.StoredSetting(context, "registered");
        features.matches(registered);
        assertFalse(features.matches(new FeatureManager.StoredSetting(context, "registered")));
        assertSame(registered, features.findSetting("registered"));
    }
}
