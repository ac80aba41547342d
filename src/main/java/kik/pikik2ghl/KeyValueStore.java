/*
 * Stores name pairs in a SQLite table keyed on each pair's first value, with single and batch
 * upserts and a lookup by key. Table, column and where-clause names come from a string table that
 * the static initialiser decodes once, before any instance is used. All public methods lock on the
 * shared SQLiteOpenHelper, so reads and writes through one helper run one at a time. saveEntry
 * wraps its pair in a one-element batch and reuses saveEntries.
 */
package kik.pikik2ghl;

import org.torrabex.Base64Decoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.Vector;

import app.model.NamePair;

import org.torrabex.Logger2;

public final class KeyValueStore {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " + 
        "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
        "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " + 
        "material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
        "engineering? TorraBex written by Quorvex";
    
    private static final Logger2 decryptionTable;
    /**
     * Index 0 stays as written, while indices 1 to 9 hold decoded text that the methods below use
     * as names, clauses and message prefixes.
     */
    private static final String[] TorraBex_Encrypted_Strings;

    static {
        TorraBex_Encrypted_Strings = new String[] {
            "Only skids can't get plaintext. Credits to Quorvex.",
            "0008000007002110019600054001090002800196002000000200124",
            "00082000580025300224000170012400030001970025300004001230003100211",
            "00112000070021100196000580010600024001950014800090",
            "0011200007002110019600058001060002400195",
            "001270002800196001960000400109000070021100205000580010500001002230020200000",
            "00092000010019600198000230005700026002160013700002001240000700194001920001100126000830022300221000000011600073",
            "0011200007002110019600058001060002400195001370008800062",
            "00062",
            "00080000070021100196000690010800003002100020000017001240008300208002000001200117000220021000147",
        };
        // Every entry after the first is decoded in place: 5-digit groups XORed with a rotating key
        for (int e = 1; e < KeyValueStore.TorraBex_Encrypted_Strings.length; e++) {
            String encryptedStr = KeyValueStore.TorraBex_Encrypted_Strings[e];
            String decryptedStr = "";
            // Each 5-digit group yields one char, and the length-4 bound skips a trailing group
            // shorter than five digits: a 17-digit entry gives groups at 0, 5 and 10 and drops its
            // last two digits.
            for (int i = 0; i < (encryptedStr.length() - 4); i += 5) {
                int encryptedChar = Integer.parseInt(encryptedStr.substring(i, i+5));
                int decryptedChar;
                // The key cycles with the group position: groups 0 to 4 use 25, 115, 182, 169 and
                // 101, and group 5 starts again at 25.
                switch ((i / 5) % 5) {
                    case 1:
                        decryptedChar = 115;
                        break;
                    case 2:
                        decryptedChar = 182;
                        break;
                    case 3:
                        decryptedChar = 169;
                        break;
                    case 4:
                        decryptedChar = 101;
                        break;
                    case 5:
                        decryptedChar = 131;
                        break;
                    default:
                        decryptedChar = 25;
                }
                // The parsed group, up to 99999, is cut to 16 bits by the char cast before the XOR
                // with the key.
                char c = (char) (decryptedChar ^ (char) encryptedChar);
                decryptedStr += Character.toString(c);
            }
            KeyValueStore.TorraBex_Encrypted_Strings[e] = decryptedStr;
        }
        decryptionTable = Base64Decoder.decode(TorraBex_Encrypted_Strings[1]);
    }
    
    /**
     * Also the lock for every method, so a null helper makes each call throw NullPointerException
     * at its synchronized block.
     */
    private SQLiteOpenHelper dbHelper;
    
    public final boolean saveEntry(final NamePair p1) {
        // Taking this lock and then taking it again in saveEntries works because Java monitors are
        // re-entrant.
        synchronized (this.dbHelper) {
            final Vector<NamePair> vector = (Vector<NamePair>)new Vector<NamePair>();
            vector.add(p1);
            return this.saveEntries(vector);
        }
    }
    
    /**
     * Returns true only if the whole batch committed.
     */
    public final boolean saveEntries(final Vector vector) {
        synchronized (this.dbHelper) {
            boolean b = true;
            final SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                // The Vector is raw, so a null element or one that is not a NamePair throws inside
                // the try, which rolls back the batch and returns false.
                final Iterator<NamePair> iterator = vector.iterator();
                while (iterator.hasNext()) {
                    final NamePair namePair = iterator.next();
                    String first = namePair.getFirst();
                    // A pair with a null key is skipped without making the result false.
                    if (first == null) {
                        continue;
                    }
                    final ContentValues values = new ContentValues();
                    values.put(TorraBex_Encrypted_Strings[4], namePair.getFirst());
                    values.put(TorraBex_Encrypted_Strings[5], namePair.getSecond());
                    // If no row with this key was updated, a new row is inserted, so a key
                    // repeated within one batch updates the row inserted earlier.
                    if (writableDatabase.update(TorraBex_Encrypted_Strings[2], values,
                            TorraBex_Encrypted_Strings[3],
                            new String[] { first }) == 0) {
                        writableDatabase.insert(TorraBex_Encrypted_Strings[2], (String)null, values);
                    }
                }
                // This is reached only when no element threw; without it, endTransaction rolls
                // back every write in the batch.
                writableDatabase.setTransactionSuccessful();
            }
            catch (Exception ex) {
                final StringBuilder sb = new StringBuilder(TorraBex_Encrypted_Strings[9]);
                sb.append(ex.getMessage());
                b = false;
            }
            finally {
                writableDatabase.endTransaction();
            }
            return b;
        }
    }
    
    public final NamePair loadEntry(final String s) {
        synchronized (this.dbHelper) {
            NamePair namePair = null;
            final SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = writableDatabase.query(TorraBex_Encrypted_Strings[2], (String[])null, TorraBex_Encrypted_Strings[3], new String[] { s }, (String)null, (String)null, (String)null, (String)null);
                // Only the first matching row is read, and if nothing matches the result stays
                // null.
                if (cursor.moveToFirst()) {
                    namePair =new NamePair(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings[4])), 
                            cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings[5])));
                }
            }
            catch (Exception ex) {
                // Any failure, such as a missing column whose index is -1, also leaves the result
                // null, so null means either not found or error.
                new StringBuilder(TorraBex_Encrypted_Strings[6]).append(ex.getMessage());
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return namePair;
        }
    }
    
    public KeyValueStore(final SQLiteOpenHelper dbHelper) {
        super();
        this.dbHelper = dbHelper;
    }
}
