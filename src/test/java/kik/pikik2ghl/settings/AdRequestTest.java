package kik.pikik2ghl.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void stringSettingKeepsOnlyAllowedValuesAcrossLoads() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest setting = new AdRequest(context, "ad_mode", "off", new String[]{"off", "on"}, null);
        assertEquals("off", setting.getValue());
        assertFalse(setting.setValue("sometimes"));
        assertTrue(setting.setValue("on"));
        assertEquals("on", new AdRequest(context, "ad_mode", "off", new String[]{"off", "on"}, null).getValue());
    }
}
