/*
 * Turns a Map delivered by an asynchronous callback into a JSON reply for a waiting listener.
 * onValue builds one of two shapes. If the map has a single entry whose key matches table entry 1,
 * that entry's value, which must be a JSONObject, goes under the key at entry 2. Any other map is
 * copied entry by entry into a new JSONObject, which is stored under entry 3. In both cases the
 * outer object reaches the ResponseListener in a PluginResponse. The static initializer rewrites
 * table entries 1 to 3 when the class loads, before any lookup.
 */
package com.fenterex.cards.web.config;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MapResponseHandler extends AbstractCallback {

    final XDataPlugin plugin;
    final ResponseListener callback;

    MapResponseHandler(XDataPlugin plugin, ResponseListener callback){
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object res) {
        // A value that is not a Map throws ClassCastException here, and no response is sent.
        Map result = (Map) res;
        final JSONObject resp = new JSONObject();

        try {
            // A map holding only the matching key takes this branch. A map with that key plus any
            // other entry, or an empty map, takes the copy branch.
            if (result.size() == 1 && result.containsKey(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])){
                // The stored value must be a JSONObject. Any other type throws ClassCastException,
                // which this try block does not catch.
                resp.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], (JSONObject)result.get(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
            }else {
                JSONObject map = new JSONObject();
                for (Object entry : result.entrySet()) {
                    final Map.Entry ent = (Map.Entry) entry;
                    // Keys must be Strings or the cast fails; values are stored as they are.
                    map.put((String) ent.getKey(), ent.getValue());
                }
                resp.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], map);
            }
        } catch (JSONException ignored) {

        }
        // A JSONException is swallowed silently, so the object may lack the entry whose put
        // failed. The listener still gets exactly one response.
        callback.respond(new PluginResponse(resp));
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? " +
            "TorraBex written by Tallowmere";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Tallowmere."
         , ""
         , "000980023100216001600018800116"
         , "000980023100216001600018800116002410022200187"
    };

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";

    // Decodes the string table in place: five-digit groups, each XORed with a position-dependent key
    static {for(int $k = 1; $k < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; $k++) {final String $p = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[$k];final StringBuilder $decoded = new StringBuilder();int $i,$xk; for ($i = 0; $i < $p.length()-4; $i=$i+5) {int $char = Integer.parseInt($p.substring($i,$i+5));switch( (int) (($i/5) % 5) ) {
                // Uses the same scheme as the other handlers' tables with its own keys: groups at
                // index 0, 5, 10 and so on use 0x10, and groups at indices 1 to 4 modulo 5 use
                // 0x82, 0xbb, 0xcf and 0xce.
                case 1: $xk = 0x82 ; break;
                case 2: $xk = 0xbb;  break;
                case 3: $xk = 0xcf ; break;
                case 4: $xk = 0xce ; break;
                case 5: $xk = 0x3a ; break;
                default : $xk = 0x10 ;}$decoded.append(Character.toString((char) ($char ^ $xk)));}
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[$k] = $decoded.toString();}}
}
