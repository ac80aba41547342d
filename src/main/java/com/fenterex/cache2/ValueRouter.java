/*
 * Folds rows into per-id Entry.ListStore objects held in a map supplied by the caller, creating a
 * store the first time an id is seen. Each row supplies an id, a value and two flags. The first
 * flag that is set decides whether the value goes to addEntry or moveToOrdered; with neither set
 * it goes to addToItems. Because rows are applied one at a time to the same stores, the order rows
 * arrive in shapes each store's contents.
 */
package com.fenterex.cache2;

import java.util.Map;

import kik.app.model.Entry;

final class ValueRouter implements ColumnIndexCursor.Visitor {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Quillmark.",
            "0020900247002390024900227002330023600228",
            "0022300246002230023700247002190023600238",
            "00219002240023700238002460019600218002340022900247",
            "002230024600223002380024200216002350022900232"
    };

    final SqlItemStore owner;
    final Map handlers;
    static { // decodes the string table in place, entry 0 is left as is
        for (int i=1; i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            // Each entry is parsed in five-digit groups, and each group becomes one char after an
            // XOR keyed by the group's index mod 5. The 40-, 50- and 45-digit entries therefore
            // become 8, 10 and 9 chars.
            String decoded=""; for (int j=0; j<str.length()-4; j+=5) {
                char c = (char) Integer.parseInt(str.substring(j, j+5));
                switch ((j/5)%5) {
                    case 5: c^=46; break;
                    case 4: c^=147; break;
                    case 3: c^=140; break;
                    case 2: c^=128; break;
                    case 1: c^=133; break;
                    default: c^=182; break;
                }
                decoded+=Character.toString(c);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]=decoded;
        }
    }

    ValueRouter(SqlItemStore store, Map handlers) {
        owner = store;
        this.handlers = handlers;
    }

    @Override
    public final void onRow(Object cursor2) {
        CursorWrapper subCursor = (CursorWrapper) cursor2;
        String id = subCursor.getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // An id with no store in the map gets a fresh one, which is added to the map only after
        // the row's value is applied.
        Entry.ListStore listStore = (Entry.ListStore) this.handlers.get(id);
        if (listStore == null) {
            listStore = new Entry.ListStore();
        }

        // The two flags are tested in order, so a row with both set is handled by the first branch
        // alone.
        if (subCursor.getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
            // All three branches read the same value column and differ only in which store method
            // receives it.
            listStore.addEntry(subCursor.getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
        }
        else if (subCursor.getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])) {
            listStore.moveToOrdered(subCursor.getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
        }
        else {
            listStore.addToItems(subCursor.getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
        }

        // Insertion is decided by containsKey, not by the null check above, so an existing mapping
        // is never replaced.
        if (!handlers.containsKey(id)) {
            handlers.put(id, listStore);
        }

    }
}
