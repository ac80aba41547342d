/*
 * Turns a list delivered by an asynchronous callback into a JSON reply for a waiting listener.
 * When the callback framework calls onValue, the list is wrapped in a JSONArray, stored in a new
 * JSONObject under the key held at entry 1 of the static string table, and handed to the
 * ResponseListener inside a PluginResponse. The static initializer rewrites that table once when
 * the class loads, so the key is already in its final form before any onValue call.
 */
package com.fenterex.cards.web.config;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArrayResultHandler extends AbstractCallback {

    final XDataPlugin plugin;
    final ResponseListener callback;

    ArrayResultHandler(XDataPlugin plugin, ResponseListener callback){
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object resultse) {
        // The value must be a List, or the cast throws ClassCastException before any response is
        // sent; the raw cast does not check element types.
        final JSONArray array = new JSONArray((List) resultse);
        final JSONObject response = new JSONObject();
        try {
            // If put fails, the exception is only printed and the listener still receives the
            // object, then without the array.
            response.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call to onValue sends exactly one response, whether or not the put succeeded.
        callback.respond(new PluginResponse(response));
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? " +
            "TorraBex written by Tallowmere";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Tallowmere."
         , "0021000146000090008800237002080015300043000800024500209"
    };

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";

    // Decodes the string table in place: five-digit groups, each XORed with a position-dependent key
    static {for(int $k = 1; $k < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; $k++) {final String $p = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[$k];final StringBuilder $decoded = new StringBuilder();int $i,$xk; for ($i = 0; $i < $p.length()-4; $i=$i+5) {int $char = Integer.parseInt($p.substring($i,$i+5));switch( (int) (($i/5) % 5) ) {
                // Each five-digit group is parsed as a decimal number and XORed with a key chosen
                // by its group index modulo 5. For example, the second group (index 1) uses 0xe0
                // and the first group (index 0) falls to the default. Table entry 0 is never
                // rewritten because the outer loop starts at 1.
                case 1: $xk = 0xe0 ; break;
                case 2: $xk = 0x60;  break;
                case 3: $xk = 0x35 ; break;
                case 4: $xk = 0x8c ; break;
                case 5: $xk = 0xac ; break;
                default : $xk = 0xa2 ;}$decoded.append(Character.toString((char) ($char ^ $xk)));}
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[$k] = $decoded.toString();}}
}
