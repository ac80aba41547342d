/*
 * Keeps a single KeyValue in an app-private SharedPreferences file and caches it in memory for the
 * Handler2 interface. The constructor loads the stored pair if its key entry exists. setTask
 * either writes both halves or wipes the file, and start wipes both file and memory. getTask
 * returns only the memory copy. The file name and the two entry names come from entries 1 to 3 of
 * the string table, decoded when the class loads.
 */
package com.fenterex.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.Handler2;
import app.model.KeyValue;

public final class PrefsStore implements Handler2 {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox", Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private static final String[] TorraBex_Encrypted_Strings = { "Only skids can't get plaintext. Credits to Quillfox.", "00156001340025000181000130016300128002270025000057001780019300210002440004800163001380025500239000130016300128002270025000057001780019300193002330005900177", "001540013800226002320006300176001380019400239000430018100193002190024200058", "001540013800226002320006300176001380019400239000430018100193002150024200050001780016300254002480006300163001340025400245" };
    private final SharedPreferences prefs;
    /**
     * getTask never rereads the file, so changes made to it by other code are not seen until a new
     * instance is built.
     */
    private KeyValue cachedValue;

    // Decodes the string table in place: 5-digit groups, each XORed with a rotating key.
    static
    {
        int local2;
        int local3;
        String pair;
        String fullAss [];
        String decodedString;
        int charCode;
        int magicNumber;
        fullAss = PrefsStore.TorraBex_Encrypted_Strings;
        local2 = 1;
        // Each entry from index 1 on is read as 5-digit numbers, and each number XORed with a key
        // picked by its position yields one character.
        while(local2 < fullAss.length)
        {
            pair = fullAss[local2];
            decodedString = "";
            for(local3 = 0; local3 < pair.length() - 4; local3 += 4)
            {
                charCode = Integer.parseInt(pair.substring(local3++, local3 + 4));
                switch((local3 / 5 % 5))
                {
                    case 1: magicNumber = 0xef;break;
                    case 2: magicNumber = 0x91;break;
                    case 3: magicNumber = 0x9b;break;
                    case 4: magicNumber = 0x5e;break;
                    case 5: magicNumber = 0xbf;break;
                    default: magicNumber = 0xd7;break;
                }
                decodedString += java.lang.Character.toString((char)(charCode ^ magicNumber));
            }
            fullAss[local2] = decodedString;
            local2++;
        }
    }

    public PrefsStore(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(PrefsStore.TorraBex_Encrypted_Strings[1], 0);
        // cachedValue is always null inside the constructor, so only the key entry's presence
        // matters. A missing value entry gives a KeyValue whose value is null.
        if (this.cachedValue == null && this.prefs.contains(PrefsStore.TorraBex_Encrypted_Strings[2])) {
            this.cachedValue = new KeyValue(this.prefs.getString(PrefsStore.TorraBex_Encrypted_Strings[2], (String)null), this.prefs.getString(PrefsStore.TorraBex_Encrypted_Strings[3], (String)null));
        }
    }

    @Override
    public final void setTask(final KeyValue cachedValue) {
        this.cachedValue = cachedValue;
        if (this.cachedValue == null) {
            // Null means no task: clear() removes every entry in this file, not just the two
            // names. commit is synchronous, so the file is empty when this returns.
            this.prefs.edit().clear().commit();
            return;
        }
        // Both entries go through one editor, so a single commit writes them together.
        this.prefs.edit().putString(PrefsStore.TorraBex_Encrypted_Strings[3], cachedValue.getValue()).putString(PrefsStore.TorraBex_Encrypted_Strings[2], cachedValue.getKey()).commit();
    }

    @Override
    public final void start() {
        // Same full wipe as setTask(null), after which getTask returns null.
        this.prefs.edit().clear().commit();
        this.cachedValue = null;
    }

    @Override
    public final KeyValue getTask() {
        return this.cachedValue;
    }
}
