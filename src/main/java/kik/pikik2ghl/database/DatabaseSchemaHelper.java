/*
 * Brings a SQLite database file up to a target version when the helper is constructed, and gives
 * subclasses static helpers that add a column or index only when it is missing. The constructor
 * opens the file itself, then in one transaction runs onCreate for a fresh file (stored version 0)
 * or onUpgrade2 otherwise, stamps the new version and commits. The column helpers take a cursor
 * over the table so they can test for the column first, which makes rerunning a migration
 * harmless. Their SQL templates come from a string table decoded once in the static initializer.
 */
package kik.pikik2ghl.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseSchemaHelper extends SQLiteOpenHelper {
    private static final String TAG;
    private final int version;
    private int currentVersion;

    /**
     * Tries the context's own open-or-create call first. If that throws SQLiteException, it opens
     * the existing file at the context's database path with flags 1
     * (SQLiteDatabase.OPEN_READONLY). A failure there propagates to the constructor.
     */
    private static SQLiteDatabase openDatabase(Context context, String name) {
        SQLiteDatabase database;
        try {
            database = context.openOrCreateDatabase(name, 0, null);
        } catch (SQLiteException e) {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, 1);
        }
        return database;
    }

    /**
     * Runs template 1 of the string table, formatted with the table and column names, only when
     * the cursor has no column of that name (getColumnIndex returns -1). The cursor must come from
     * a query on that same table, or the test checks the wrong columns.
     */
    protected static void addColumn(Cursor cursor, SQLiteDatabase db, String tableName, String columnName) {
        if (cursor.getColumnIndex(columnName) == -1) {
            db.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], tableName, columnName));
        }
    }

    /**
     * Same check as addColumn, but runs template 3 with the same two arguments.
     */
    protected static void addColumnNoDefault(Cursor cursor, SQLiteDatabase db, String tableName, String columnName) {
        if (cursor.getColumnIndex(columnName) == -1) {
            db.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], tableName, columnName));
        }
    }

    /**
     * Same check, running template 2 with defValue as a third argument, inserted into the
     * formatted SQL exactly as given.
     */
    protected static void addColumnWithDefault(Cursor cursor, SQLiteDatabase db, String tableName, String columnName, String defValue) {
        if (cursor.getColumnIndex(columnName) == -1) {
            db.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], tableName, columnName, defValue));
        }
    }

    /**
     * Same check, running template 4 with the column type as the third argument. ensureFlagColumn
     * and ensureColumnIndexed build on this method.
     */
    protected static void ensureColumn(Cursor cursor, SQLiteDatabase db, String tableName, String columnName, String columnType) {
        if (cursor.getColumnIndex(columnName) == -1) {
            db.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], tableName, columnName, columnType));
        }
    }

    /**
     * Indexes the column; rerunning it keeps the index that is there. The cursor is taken like the
     * column helpers take it, but an index needs no column check.
     */
    protected static void ensureIndex(Cursor cursor, SQLiteDatabase db, String tableName, String columnName) {
        // The index is named table_column_index, e.g. table "msgs" and column "ts" give
        // msgs_ts_index. The names are joined in unquoted, so they must be valid SQL identifiers.
        db.execSQL("CREATE INDEX IF NOT EXISTS " + tableName + "_" + columnName + "_index ON " + tableName + " (" + columnName + ")");
    }

    /** A true/false column, false in the rows already there. */
    protected static void ensureFlagColumn(Cursor cursor, SQLiteDatabase db, String tableName, String columnName) {
        ensureColumn(cursor, db, tableName, columnName, "INTEGER DEFAULT 0");
    }

    /**
     * Adds the column first, because creating an index on a column that does not exist yet makes
     * SQLite fail the statement.
     */
    protected static void ensureColumnIndexed(Cursor cursor, SQLiteDatabase db, String tableName, String columnName, String columnType) {
        ensureColumn(cursor, db, tableName, columnName, columnType);
        ensureIndex(cursor, db, tableName, columnName);
    }

    /**
     * super gets the same name and version. After a successful run here, SQLiteOpenHelper's own
     * open calls find the version already stamped and do not run onCreate or onUpgrade again.
     */
    public DatabaseSchemaHelper(Context context, String fileName, int dbVersion) {
        super(context, fileName, null, dbVersion);
        version = dbVersion;
        SQLiteDatabase db = openDatabase(context, fileName);
        // A null database skips all migration and leaves currentVersion at 0.
        if (db != null) {
            db.beginTransaction();
            // Read before any migration, so getOldVersion reports the version the file had when
            // opened, e.g. 3 when upgrading from 3 to 5.
            currentVersion = db.getVersion();
            try {
                if (currentVersion == 0) {
                    onCreate(db);
                } else {
                    // Runs whenever the stored version is non-zero, including when it already
                    // equals dbVersion or is higher, so subclasses must handle oldVersion >=
                    // newVersion themselves.
                    onUpgrade2(db, currentVersion, dbVersion);
                }
                // Reached only when onCreate or onUpgrade2 returns normally. An exception skips
                // setTransactionSuccessful, so endTransaction rolls back both the schema changes
                // and the version stamp, and the exception leaves the constructor.
                db.setVersion(dbVersion);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                // Closes this private handle. SQLiteOpenHelper opens its own handle later.
                db.close();
            }
        }
    }

    public final int getNewVersion() {
        return version;
    }

    /**
     * Called inside the constructor's open transaction with the stored and target versions. It
     * must not end that transaction or close db.
     */
    public abstract void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);

    public final int getOldVersion() {
        return currentVersion;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightowl";
        TorraBex_Credits = "TorraBex courtesy of Nightowl";
        String[] strings = new String[] {
            "Only skids can't get plaintext. Credits to Nightowl.",
            "001280002600069002440004100225000020008000243000550013200118000520019400091001280001800085001450005600142000260006800252000530022500115000980014500045001280000400082002490005800147",
            "0012800026000690024400041002250000200080002430005500132001180005200194000910012800018000850014500056001420002600068002520005300225001150009800145000570014200025000930024400058001430011800085002440006100128000030009300229000910022800037",
            "001280002600069002440004100225000020008000243000550013200118000520019400091001280001800085001450005600142000260006800252000530022500115000980014500057001410002500083",
            "00128000260006900244000410022500002000800024300055001320011800052001940009100128000180008500145000560014200026000680025200053002250011500098001450005000143000020004900245000620013500023000680025300047002250011500098"
        };
        // Starts at 1, so entry 0 stays as written and only the later entries are decoded in
        // place.
        int j = 1;
        while (j < strings.length) {
           String string = strings[j];
           StringBuilder builder = new StringBuilder();
           int cycle = 0;
           // Each five-digit group is one character, XORed with a key that rotates per group.
           while(cycle < (string.length() - 4)) {
              // The loop bound guarantees five digits remain, so a trailing group shorter than
              // five digits is dropped; e.g. 25 digits give 5 characters.
              char c = (char) Integer.parseInt(string.substring(cycle, cycle + 5));
              cycle += 1;
              int key;
              // cycle was just incremented, so cycle - 1 is the group's start offset. Dividing by
              // 5 gives the group index, and % 5 picks the key, e.g. the group at offset 35 is
              // group 7 and uses case 2.
              switch ((cycle - 1)/5 % 5) {
                case 0 : 
                   key = 193;
                   break;
                case 1 : 
                   key = 86;
                   break;
                case 2 : 
                   key = 17;
                   break;
                case 3 : 
                   key = 177;
                   break;
                case 4 : 
                   key = 123;
                   break;
                case 5 : 
                   key = 238;
                   break;
               default : 
                   key = 0;
                   break;
              }
              builder.append(Character.toString((char) (c ^ key)));
              // Together with the earlier += 1, this moves cycle five digits ahead, to the next
              // group.
              cycle += 4;
           }
           strings[j] = builder.toString();
           j += 1;
        }
        TAG = DatabaseSchemaHelper.class.getSimpleName();
        // Published only after every entry is decoded, so the column helpers never see undecoded
        // templates.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
    }
}
