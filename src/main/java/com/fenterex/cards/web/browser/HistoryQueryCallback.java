/*
 * Turns the list of items produced by the store's getAll request into a JSON reply for the call
 * that WebHistoryPlugin.getBrowsingHistory started. The static block rebuilds six field names
 * once, at class load. onValue writes each item's key, name, category, url and timestamp into one
 * object under entries 1 to 5. It collects those objects in list order in a JSONArray and wraps
 * the array in an outer object under entry 6. A JSONException or a failed request is answered with
 * code 500 instead.
 */
package com.fenterex.cards.web.browser;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.RequestCallback;

import java.util.List;

import app.torrabex.runtime.ItemIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryQueryCallback extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final ResponseListener callback;
    final WebHistoryPlugin plugin;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Kestrel.",
                "0006400055", "000920003300072", "0009300058000800005100129", "00064000480007500049001770009100063",
                "000930005800073000580015100093000500007300047", "0006400039000650005000151"};
        // Each entry is a run of 5-digit groups, XORed with a key picked by the group's position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for (int i = 0; i < encoded.length() - 4; i += 5) {
                // Each five-digit group can reach 99999, so a value above 65535 wraps when cast to
                // char. A group with non-digits throws NumberFormatException during class loading.
                char c = (char) Integer.parseInt(encoded.substring(i, i + 5));
                int key;
                // Keys cycle every five groups. A 25-character entry has groups 0 to 4, XORed with
                // 41, 83, 36, 95 and 228 in turn.
                switch (i / 5 % 5) {
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 36;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 228;
                        break;
                    case 5:
                        key = 220;
                        break;
                    default:
                        key = 41;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    HistoryQueryCallback(WebHistoryPlugin plugin, ResponseListener callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object o) {
        // The cast is unchecked, so o must be a List of ItemIndex.Item. Any other element type
        // fails with ClassCastException during iteration, and a null o fails with
        // NullPointerException. The catch below handles neither.
        List<ItemIndex.Item> items = (List) o;
        JSONArray results = new JSONArray();
        try {
            // An empty list still produces a reply: an outer object holding an empty array.
            for (ItemIndex.Item item : items) {
                // Field names come from the decoded entries in getter order. put declares
                // JSONException, so a failure part-way discards the partly built array.
                results.put(new JSONObject().put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], item.getKey()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], item.getName()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], item.getCategory()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], item.getUrl()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], item.getTimestamp()));
            }
            this.callback.respond(new PluginResponse(new JSONObject().put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], results)));
        } catch (JSONException e) {
            this.callback.respond(new PluginResponse(500));
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.callback.respond(new PluginResponse(500));
    }
}
