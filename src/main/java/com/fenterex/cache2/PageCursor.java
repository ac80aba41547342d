/*
 * Converts between ChatMessageItem objects and rows of a database table. bindTable reads four
 * named columns from the wrapped cursor's current row and appends them to an item as one entry.
 * toContentValues goes the other way and builds one ContentValues row per entry of an item. Both
 * methods take their column names from the same string table, which the static initializer
 * rewrites at class load: indices 1 to 4 hold the four entry values, index 5 the entry's position
 * and index 6 the owning item's key.
 */
package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenterex.messaging.content.entries.ContentEntry;

import java.util.ArrayList;

final class PageCursor
        extends ColumnIndexCursor {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillon.", "0017600123000230006500001001750010100027", "0016300120000240006500002001740009900041000640002100169", "00180001100000600080", "001620011000026000920000900165", "0017600101000310009000021001690009900015", "00163001200002400065000020017400099000410009200003"};
    // Decodes the obfuscated string table in place, skipping the plain first entry.
    static {
        // Each entry after the first is rewritten in place: every five-digit group is parsed as a
        // number, XORed with a key and appended as one character.
        for (int x = 1; x < TorraBex_Encrypted_Strings.length; x++) {
            String skid_eyes = TorraBex_Encrypted_Strings[x];
            String d = "";
            for (int i = 0; i < skid_eyes.length() - 4; i++) {
                char s = (char) Integer.parseInt(skid_eyes.substring(i, i + 5));
                int k;
                // The index advances by 5 per pass, so i/5 counts groups; the sixth group has i =
                // 25, and 25/5%5 = 0 picks the first key again.
                switch (i / 5 % 5) {
                    case 0:
                        k = 192;
                        break;
                    case 1:
                        k = 23;
                        break;
                    case 2:
                        k = 118;
                        break;
                    case 3:
                        k = 53;
                        break;
                    case 4:
                        k = 103;
                        break;
                    case 5:
                        k = 152;
                        break;
                    default:
                        k = 0;
                        break;
                }

                s ^= k;
                i += 2;
                d += java.lang.Character.toString((char) s);
                i += 2;
            }
            TorraBex_Encrypted_Strings[x] = d;
        }
    }

    final ChatMessageItem bindTable(ChatMessageItem chatMessageItem) {
        // A null item is returned as is, and the cursor is not read.
        if (chatMessageItem != null) {
            // The columns are passed in table order 2, 1, 3, 4, while toContentValues writes the
            // primary value under name 1, so a change to either method has to keep them matched.
            chatMessageItem.addEntry(getStringByName(TorraBex_Encrypted_Strings[2]), getStringByName(TorraBex_Encrypted_Strings[1]), getStringByName(TorraBex_Encrypted_Strings[3]), getStringByName(TorraBex_Encrypted_Strings[4]));
        }
        return chatMessageItem;
    }

    public PageCursor(Cursor cursor) {
        super(cursor);
    }

    public static ArrayList toContentValues(ChatMessageItem content) {
        int i = 0;
        // content must not be null. An item with no entries gives an empty list.
        ArrayList data = content.getEntries();
        ArrayList values = new ArrayList();
        for (ContentEntry iteratorDatum : (ArrayList<ContentEntry>) data) {
            ContentValues value = new ContentValues();
            value.put(TorraBex_Encrypted_Strings[1], iteratorDatum.getPrimaryValue());
            value.put(TorraBex_Encrypted_Strings[2], iteratorDatum.getSecondaryValue());
            value.put(TorraBex_Encrypted_Strings[3], iteratorDatum.getTertiaryValue());
            value.put(TorraBex_Encrypted_Strings[4], iteratorDatum.getQuaternaryValue());
            // i is the entry's zero-based position, so an item with three entries produces rows
            // numbered 0, 1 and 2.
            value.put(TorraBex_Encrypted_Strings[5], i);
            // Every row gets the same item key, which ties the rows back to their item.
            value.put(TorraBex_Encrypted_Strings[6], content.getKey());
            values.add(value);
            i = i + 1;
        }
        return values;
    }
}
