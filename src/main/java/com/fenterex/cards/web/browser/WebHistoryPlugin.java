/*
 * Exposes history operations to script callers through BasePlugin. Each @JsExposed method starts
 * an asynchronous request on the injected ItemIndex, then attaches a callback object that answers
 * later through the caller's ResponseListener. The method itself returns code 202 at once.
 * getBrowsingHistory relies on HistoryQueryCallback to build the JSON reply. deleteHistoryItems
 * reads an array of keys from the request and passes them to the store's loadAll request with a
 * HistoryDeleteCallback. The plugin name and the request field name come from the string table
 * that the static block builds.
 */
package com.fenterex.cards.web.browser;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsExposed;

import java.util.ArrayList;
import java.util.List;

import app.torrabex.runtime.ItemIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebHistoryPlugin extends BasePlugin {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private final ItemIndex historyStore;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Kestrel.",
                "00013002070008100219001120004100222000920022500096", "000510020600064"};
        // Each entry is a run of 5-digit groups, XORed with a key picked by the group's position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Stops before any trailing partial group. Entry 1 has 50 digits, so it yields ten
            // groups. Entry 2 has 15 digits and yields three.
            for (int i = 0; i < encoded.length() - 4; i += 5) {
                char c = (char) Integer.parseInt(encoded.substring(i, i + 5));
                int key;
                // The group position modulo 5 selects the key. Entry 1's ten groups use 90, 170,
                // 51, 147 and 25 twice over, and entry 2's three groups use 90, 170 and 51.
                switch (i / 5 % 5) {
                    case 1:
                        key = 170;
                        break;
                    case 2:
                        key = 51;
                        break;
                    case 3:
                        key = 147;
                        break;
                    case 4:
                        key = 25;
                        break;
                    case 5:
                        key = 40;
                        break;
                    default:
                        key = 90;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public WebHistoryPlugin(ItemIndex historyStore) {
        // Static initialisation finishes before any constructor runs, so entry 1 is already
        // decoded when it is passed to BasePlugin.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        this.historyStore = historyStore;
    }

    @JsExposed
    public PluginResponse getBrowsingHistory(ResponseListener callback, JSONObject data) {
        // The request data is not read. The code 202 comes back before the store answers, and
        // HistoryQueryCallback sends the real reply later.
        this.historyStore.getAll().addListener(new HistoryQueryCallback(this, callback));
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse deleteHistoryItems(final ResponseListener callback, JSONObject data) throws JSONException {
        // getJSONArray throws JSONException when the field is absent or is not an array. The
        // method declares that exception, so it propagates to the caller instead of becoming a
        // response.
        final JSONArray jsonKeys = data.getJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        if (jsonKeys == null) {
            return new PluginResponse(400);
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < jsonKeys.length(); i++) {
            // Each element is cast to String, so a number or nested value in the array throws
            // ClassCastException. Order and duplicates are kept as sent.
            keys.add((String) jsonKeys.get(i));
        }
        // HistoryDeleteCallback ignores the loaded value, so a successful reply carries no data.
        // Code 202 is returned before the request completes.
        this.historyStore.loadAll(keys).addListener(new HistoryDeleteCallback(this, callback));
        return new PluginResponse(202);
    }
}
