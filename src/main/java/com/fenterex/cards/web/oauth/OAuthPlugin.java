/*
 * This plugin's class load turns its table of digit-encoded strings into plain strings and then
 * builds the logger from decoded entry 1 through Base64Decoder. Its one JS-callable method,
 * execute, reads two string fields named by decoded entries 2 and 3 from the incoming JSON and
 * discards them. A missing field only prints a stack trace, and the method always returns a
 * default PluginResponse. The protected constructor hands null to BasePlugin.
 */
package com.fenterex.cards.web.oauth;

import org.torrabex.Base64Decoder;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;
import org.torrabex.Logger2;

public class OAuthPlugin extends BasePlugin {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something." +
                    " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
                    " Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including " +
                    "Java, smali, Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillmark";

    /**
     * Entry 0 is kept as written, and entries 1 onward are replaced by their decoded text in the
     * static block before any other code reads them, so each lookup depends on the index order
     * kept here.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            /* 0 */ "Only skids can't get plaintext. Credits to Quillmark.",
            /* 1 */ "0019200011000430006600088002230003800043000810008900225",
            /* 2 */ "002500005600050",
            /* 3 */ "00236000430005000090000820023800041000530012700116"
    };

    private static final Logger2 logger;

    static {
        // Decodes entries 1.. in place: each five-digit group is one char, XORed with a key picked by the group's position
        int index = 1;
        while (index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length){
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int pos = 0;
            // Each pass consumes one five-digit group. Trailing one to four digits are never read,
            // so a 55-digit entry yields 11 chars.
            while (pos < encoded.length() - 4){
                // The cast to char keeps only the low 16 bits of the parsed group.
                char ch = (char) (Integer.parseInt(encoded.substring(pos, pos+5)));
                pos=pos+1+1;
                // The key is picked from (pos/5)%5 after pos has moved two places. For groups
                // starting at 0, 5, 10, 15 and 20, that gives 0, 1, 2, 3 and 4. The group at 25
                // gives 27/5=5, and 5%5=0, so the keys repeat every five groups.
                switch ((pos/5)%5){
                    case 1:
                        ch ^= 74;
                        break;
                    case 2:
                        ch ^= 94;
                        break;
                    case 3:
                        ch ^= 54;
                        break;
                    case 4:
                        ch ^= 48;
                        break;
                    case 5:
                        ch ^= 33;
                        break;
                    default:
                        ch ^= 143;
                        break;
                }
                // Together with the earlier +2, this moves pos a full five places to the start of
                // the next group.
                pos=pos+1+1+1;
                decoded += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
            index++;
        }


        // This must follow the loop, because it reads entry 1 after the loop has decoded it.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

    }

    @JsMethod
    public PluginResponse execute(JSONObject data){
        try{
            // getString throws JSONException when the key is absent, and both values are thrown
            // away.
            data.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            data.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        }catch (JSONException e){
            // The failure is only printed, and control falls through to the default response.
            e.printStackTrace();
        }
        return new PluginResponse();
    }

    protected OAuthPlugin() {
        super(null);
    }
}
