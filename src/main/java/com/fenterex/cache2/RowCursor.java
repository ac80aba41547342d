/*
 * Converts a chat message's two string tables to and from flat rows of four fields: message key,
 * numeric type code, entry name and value. toContentValues flattens an item into one ContentValues
 * per entry, and applyRow reads those fields back from the cursor's current row into an item. Both
 * use array entries 1 to 4 as field names, which the static initializer replaces before either
 * method can run.
 */
package com.fenterex.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import app.model.Label;
import kik.app.model.chat.ChatMessageItem;
import app.crypto2.TextUtils2;

final class RowCursor extends ColumnIndexCursor {

    /**
     * Entry 0 is not read in this class; entries 1 to 4 are the field names shared by writing and
     * reading, so editing one changes both.
     */
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Greywater.", "00011000670016200162002260000600088001470019100227", "000110006700162001620022600006000880014700162002540002400073", "000110006700162001620022600006000880014700184002300000500073", "0001100067001620016200226000060008800147001650024300026000690016200177"};
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greywater";
    private static final String TorraBex_Credits = "TorraBex courtesy of Greywater";

    static {
        // Decodes every entry but the first: five-digit groups XORed with a repeating key
        for(int i=1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String original = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]; String decrypted = "";
            // Stopping at length minus four drops any trailing group shorter than five digits, so
            // a 50-digit entry yields ten characters.
            for(int j=0; j < original.length()-4; j+=5) {
                char character = (char)Integer.parseInt(original.substring(j, j+5));
                // The key follows group position modulo five, so groups 0, 5, 10 and so on take
                // the default key.
                switch((j/5)%5) {
                    case 1:
                        character ^= 44; break;
                    case 2:
                        character ^= 204; break;
                    case 3:
                        character ^= 214; break;
                    case 4:
                        character ^= 135; break;
                    case 5:
                        character ^= 72; break;
                    default:
                        character ^= 104; break;
                }
                decrypted += Character.toString((char)character);
            } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
    }


    /**
     * Null or empty names and values are skipped; extras {a=1, b=""} plus text entries {c=x} give
     * two sets, (key, 4, a, 1) and (key, 2, c, x), in hash-map order.
     */
    public static ArrayList toContentValues (ChatMessageItem row) {

        final Hashtable<String, String> mediaEntries = row.getExtras();
        final Hashtable<String, String> tableEntries = row.getTextEntries();

        final ArrayList<ContentValues> _cv = new ArrayList<>();

        final Map<Integer, Hashtable<String, String>> result = new HashMap<>();
        result.put(4, mediaEntries);
        result.put(2, tableEntries);

        Iterator it;
        Map.Entry pair;

        for (Map.Entry<Integer, Hashtable<String, String>> e : result.entrySet()) {

            final Hashtable<String, String> h = e.getValue();
            final int type = e.getKey();

            for (it = h.entrySet().iterator(); it.hasNext(); ) {

                final ContentValues cv = new ContentValues();
                pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                String value = (String) pair.getValue();

                if ((!TextUtils2.isNullOrEmpty(key)) && (!TextUtils2.isNullOrEmpty(value))) {

                    // Each set repeats the message key beside the table's type code.
                    cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], row.getKey());
                    cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], type);
                    cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], key);
                    cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], value);
                    _cv.add(cv);
                }
            }
        }

        return _cv;
    }

    public RowCursor(final Cursor source) {
        super(source);

    }

    /**
     * Populates row's views and such with data from the cursor.
     */
    final ChatMessageItem applyRow(ChatMessageItem row) {


        // All four fields are read from the cursor's current row, even when row is null.
        String kind = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

        int type = getIntByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);

        String name = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        String value = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);

        if (row != null) {
            // Code 2 goes to setExtra, 3 is wrapped in a Label for putObject, 4 goes to putExtra;
            // other codes change nothing.
            switch (type) {
                case 2:
                    row.setExtra(name, value);
                    break;
                case 3:
                    Label label = new Label(null);
                    label.setText(value);
                    row.putObject(name, label);
                    break;
                case 4:
                    row.putExtra(name, value);
                    break;
            }

        }
        // Returns the instance passed in, or null when given null.
        return row;
    }

}
