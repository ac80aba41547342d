package com.fenterex.cards.web.config;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import kik.pikik2ghl.settings.FeatureManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug-only settings plugin: a page reads and changes one of the app's feature settings. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationPluginTest {

    @Test
    public void pageSetsAndReadsAFeatureSetting() throws Exception {
        ConfigurationPlugin plugin = new ConfigurationPlugin(() -> FeatureManager.getInstance(RuntimeEnvironment.getApplication()));
        Field f = ConfigurationPlugin.class.getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        String[] names = (String[]) f.get(null); // the plugin's own argument names, decoded at run time
        String name = names[3];
        String value = names[10];

        assertEquals(400, plugin.getPreference(new JSONObject()).getStatusCode());
        assertEquals(200, plugin.setPreference(new JSONObject().put(name, "cards.test").put(value, "false")).getStatusCode());
        JSONObject read = plugin.getPreference(new JSONObject().put(name, "cards.test")).getBody();
        assertEquals(false, read.getBoolean(value));
    }
}
