/*
 * Routes each visited row to a list of chat message items chosen by a string key read from the
 * row, and binds every item in that list through the row's cursor. The key-to-list map comes from
 * the caller and is only read here. The router remembers the last key and list it looked up, so it
 * carries state from one call to the next.
 */
package com.fenterex.cache2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kik.app.model.chat.ChatMessageItem;

final class KeyedListRouter implements ColumnIndexCursor.Visitor {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Quillmark.",
            "00219000520004900148000920021400047000000013700093"
    };

    final SqlCacheStore store;
    final Map lists;
    /**
     * Last list looked up. It is null before the first row, and also when the last key had no
     * entry in the map.
     */
    List current;
    String currentKey;
    static { // decodes the string table in place, entry 0 is left as is
        for (int i=1; i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded=""; for (int j=0; j<str.length()-4; j+=5) {
                char c = (char) Integer.parseInt(str.substring(j, j+5));
                switch ((j/5)%5) {
                    case 5: c^=41; break;
                    case 4: c^=57; break;
                    case 3: c^=224; break;
                    case 2: c^=95; break;
                    case 1: c^=91; break;
                    default: c^=184; break;
                }
                decoded+=Character.toString(c);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]=decoded;
        }
    }

    KeyedListRouter(SqlCacheStore store, Map lists) {
        this.store = store;
        this.lists = lists;

        current = null;
        currentKey = null;
    }

    @Override
    public final void onRow(Object cursor2) {
        PageCursor subCursor = (PageCursor) cursor2;
        String key = subCursor.getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // Local copy of the field, taken before the lookup below may replace it. Only whether it
        // is null is tested.
        List current = this.current;
        // the looked-up list is reused while consecutive rows share the same key
        if (current == null || !key.equals(this.currentKey)) {
            this.current = (List) this.lists.get(key);
            this.currentKey = key;
        }

        // A key with no list in the map leaves current null, so that row binds nothing.
        if (this.current != null) {
            Iterator iterator = this.current.iterator();
            while (iterator.hasNext()) {
                // Items are handed to the cursor in list order. Each is cast, so the map's lists
                // must hold only ChatMessageItem objects.
                subCursor.bindTable((ChatMessageItem) iterator.next());
            }
        }

    }
}
