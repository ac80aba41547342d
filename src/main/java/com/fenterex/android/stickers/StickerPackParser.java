/*
 * Builds one GroupProfile from a JSON object. Three string fields and one array are read by keys
 * from a table that is decoded at class load. Each array element goes through
 * StickerParser.parseItem, and only non-null results are kept. The id string is kept only if
 * java.net.URL accepts it. A null input returns null instead of throwing.
 */
package com.fenterex.android.stickers;

import app.model.AccountInfo;
import app.model.GroupProfile;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a sticker pack from its JSON form; the second value is cleared when it is not a valid URL.
 */
public final class StickerPackParser {
    public static GroupProfile parse(JSONObject json_packs) {

        if (json_packs == null)
            return null;
        // optString returns an empty string for a missing key, so none of these three fields is
        // ever null here.
        String name = json_packs.optString(TorraBex_Encrypted_Strings[1]);
        String id = json_packs.optString(TorraBex_Encrypted_Strings[2]);
        String ownerUid = json_packs.optString(TorraBex_Encrypted_Strings[3]);
        ArrayList<AccountInfo> itemArray = new ArrayList<AccountInfo>();
        JSONArray stickers = json_packs.optJSONArray(TorraBex_Encrypted_Strings[4]);
        // A missing or non-array field leaves the item list empty rather than failing.
        if(stickers != null) {
            for(int i = 0; i < stickers.length(); i++) {
                // Elements for which parseItem returns null are dropped, so a pack can hold fewer
                // items than the array length.
                AccountInfo fromJson = StickerParser.parseItem(stickers.optJSONObject(i));

                if (fromJson != null) {
                    itemArray.add(fromJson);
                }
            }
        }
        try
        {
            // The URL is built only to test the id and is then discarded. Only a
            // MalformedURLException matters here; a string with no scheme, such as the empty
            // string from a missing key, takes the catch branch.
            URL icon = new URL(id);
        }

        catch (MalformedURLException e)
        {
            id = TorraBex_Encrypted_Strings[5];
        }

        // The items are copied into a new list before they reach the constructor.
        return new GroupProfile(name, id, ownerUid, new ArrayList<AccountInfo>(itemArray));
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Quillmere.",
            "0018000050000490025000111",
            "00169000560004200248",
            "001790004700042002280011100140000500004300253",
            "0017900047000440024500097001650004100054",
            ""
    };
    // Decodes every entry after the first in place: five digits per char, xored with a key chosen by char position.
    static {
        for (int loop = 1; loop < TorraBex_Encrypted_Strings.length; loop++) {
            String decrypted = "";
            String encrypted = TorraBex_Encrypted_Strings[loop];
            // Five digits form one char, so a 25-digit entry yields five chars and any leftover
            // digits past the last full group are ignored.
            for (int index = 0; index < encrypted.length() - 4; index += 5) {
                // Index 15 is char 3, and (15 / 5) % 5 = 3 selects 0x96; index 25 wraps back to
                // the first key, 0xc0.
                int keyc = (index / 5) % 5;
                switch (keyc) {
                    case 0x0:
                        keyc = 0xc0;
                        break;
                    case 0x1:
                        keyc = 0x5b;
                        break;
                    case 0x2:
                        keyc = 0x45;
                        break;
                    case 0x3:
                        keyc = 0x96;
                        break;
                    case 0x4:
                        keyc = 0xa;
                        break;
                    case 0x5:
                        keyc = 0x87;
                        break;
                    default:
                        keyc = 0xc0;
                }
                decrypted += Character.toString((char)((char) Integer.parseInt(encrypted.substring(index, index + 5)) ^ keyc));
            }
            // Each entry is replaced in place, so later reads in parse see the decoded text.
            TorraBex_Encrypted_Strings[loop] = decrypted;
        }
    }
}
