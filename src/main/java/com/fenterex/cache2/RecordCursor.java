/*
 * Builds ContentValues from a SessionInfo, using column names that a static initializer derives at
 * class load time from digit strings. It also wraps a Cursor through its parent class. Class
 * loading runs the static block before toContentValues can run, so that method always sees the
 * derived names. Each run of toContentValues writes four entries: the label, the enabled flag, the
 * timestamp and the expired flag.
 */
package com.fenterex.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.SessionInfo;

public class RecordCursor extends ColumnIndexCursor {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pemberlyn";
    private static final String TorraBex_Credits = "TorraBex courtesy of Pemberlyn";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Pemberlyn.", "000300013500092", "0002900157001030018100180000000013900092", "00001001280008500173001810001700177000760017700172000170015700076001850017200004", "0002900157001030018800168000060015400065"};

    // Decodes the entries from index 1 on in place; entry 0 stays as it is.
    static {
        // Each later entry is split into five-digit groups.
        for (int TorraBex_Index = 1; TorraBex_Index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; TorraBex_Index++) {
            String TorraBex_Encrypted_String = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_Index];
            String TorraBex_Decrypted_String = "";
            // The loop steps five characters at a time and stops once fewer than five remain, so
            // trailing digits that do not fill a group are dropped.
            for (int TorraBex_Position = 0; TorraBex_Position < TorraBex_Encrypted_String.length() - 4; TorraBex_Position += 5) {
                char TorraBex_Crypt_char = (char) Integer.parseInt(TorraBex_Encrypted_String.substring(TorraBex_Position, TorraBex_Position + 5));
                int TorraBex_Key;
                // The key depends on the group's index modulo 5. Group 0 uses the default key 116,
                // and group 1 uses 238. Group 7 gives 7 % 5 = 2, which selects 56.
                switch (TorraBex_Position / 5 % 5) {
                    case 1:
                        TorraBex_Key = 238;
                        break;
                    case 2:
                        TorraBex_Key = 56;
                        break;
                    case 3:
                        TorraBex_Key = 216;
                        break;
                    case 4:
                        TorraBex_Key = 193;
                        break;
                    case 5:
                        TorraBex_Key = 95;
                        break;
                    default:
                        TorraBex_Key = 116;
                        break;
                }
                // XOR-ing the key with the parsed group value gives one output character.
                // Concatenation builds a new String for every character.
                TorraBex_Decrypted_String = TorraBex_Decrypted_String + Character.toString((char) (TorraBex_Key ^ TorraBex_Crypt_char));
            }
            // Later reads of this index see the derived text, which the static block produces once
            // per class load.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_Index] = TorraBex_Decrypted_String;
        }
    }

    /**
     * Hands the cursor unchanged to the ColumnIndexCursor constructor.
     */
    public RecordCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Entries 1 to 4 are the keys. Booleans and the long timestamp are boxed for
     * ContentValues.put.
     */
    public static ContentValues toContentValues(SessionInfo session) {
        ContentValues cv = new ContentValues();
        cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], session.getLabel());
        cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Boolean.valueOf(session.isEnabled()));
        cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Long.valueOf(session.getTimestamp()));
        cv.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], Boolean.valueOf(session.isExpired()));
        return cv;
    }
}
