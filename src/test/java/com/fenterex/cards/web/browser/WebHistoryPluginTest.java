package com.fenterex.cards.web.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenterex.cards.web.plugin.PluginResponse;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser history a page reads and prunes: visits recorded by the card browser, newest first. */
@RunWith(RobolectricTestRunner.class)
public class WebHistoryPluginTest {
    private final PluginResponse[] answer = new PluginResponse[1];

    private JSONArray history(WebHistoryPlugin plugin) throws Exception {
        assertEquals(202, plugin.getBrowsingHistory(r -> answer[0] = r, new JSONObject()).getStatusCode());
        assertEquals(200, answer[0].getStatusCode());
        JSONObject body = answer[0].getBody();
        return body.getJSONArray(body.keys().next());
    }

    @Test
    public void visitsAreListedNewestFirstAndCanBeDeleted() throws Exception {
        new CardHistory(RuntimeEnvironment.getApplication()).find("https://a.example/", "A", "https://a.example/i.png");
        CardHistory store = new CardHistory(RuntimeEnvironment.getApplication());
        store.find("https://b.example/", "B", null);
        store.find("https://a.example/", "A again", null);
        WebHistoryPlugin plugin = new WebHistoryPlugin(store);

        JSONArray items = history(plugin);
        assertEquals(2, items.length());
        assertTrue(items.getJSONObject(0).toString().contains("A again"));
        assertTrue(items.getJSONObject(1).toString().contains("b.example"));

        // the key a page deletes by is the first value of the item, as the history lists it
        JSONObject newest = items.getJSONObject(0);
        String key = newest.getString(newest.keys().next());
        Field f = WebHistoryPlugin.class.getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        String keysName = ((String[]) f.get(null))[2];
        assertEquals(202, plugin.deleteHistoryItems(r -> answer[0] = r, new JSONObject().put(keysName, new JSONArray().put(key))).getStatusCode());
        assertEquals(200, answer[0].getStatusCode());
        items = history(plugin);
        assertEquals(1, items.length());
        assertTrue(items.getJSONObject(0).toString().contains("b.example"));
    }
}
