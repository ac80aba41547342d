package kik.pikik2ghl.torrabex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kik.pikik2ghl.database.DatabaseSchemaHelper;

public final class CardCache {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsel";
    /**
     * Slot 0 is never decoded; slot 1 is replaced with its decoded text when the class is
     * initialized.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tamsel.", "0020500076000040003300249002060008000017"};
    private DatabaseHelper helper;

    public final void clear() {
        // Deletes are serialized on the helper instance, which the constructor assigns before any
        // caller can reach this method.
        synchronized (this.helper) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            // A null where clause removes every row in the table named by the decoded slot 1.
            db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], null, null);
        }
    }

    // Decodes the obfuscated string table in place: every five digits are one XOR-masked char.
    static {
        // Starts at 1 so the plain-text slot 0 stays as written.
        int i = 1;
        while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String Code = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String Plain = "";
            int i2 = 0;
            // Only whole five-digit groups are read; a shorter trailing remainder is dropped.
            while (i2 < Code.length() - 4) {
                char Num = (char) Integer.parseInt(Code.substring(i2, i2 + 5));
                int i3 = i2 + 1;
                int Factor = 172;
                // The mask depends on the group index, so the key repeats every five characters.
                // For example, i2 = 10 is the third group, (10 / 5) % 5 = 2, so the mask is 116.
                switch ((i2 / 5) % 5) {
                    case 1:
                        Factor = 60;
                        break;
                    case 2:
                        Factor = 116;
                        break;
                    case 3:
                        Factor = 117;
                        break;
                    case 4:
                        Factor = 152;
                        break;
                    case 5:
                        Factor = 76;
                        break;
                }
                int i4 = i3 + 1 + 1;
                Plain = String.valueOf(Plain) + Character.toString((char) (Num ^ Factor));
                // Together with i3 and i4, this advances i2 by exactly 5, from one group start to
                // the next.
                i2 = i4 + 1 + 1;
            }
            // Decoding happens in place, so later reads of the array see plain text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = Plain;
            i++;
        }
    }

    public CardCache(Context context) {
        this.helper = new DatabaseHelper(context);
        // Opening and closing once makes the helper's create or upgrade callbacks run now, not on
        // the first clear().
        SQLiteDatabase db = this.helper.getReadableDatabase();
        db.close();
    }

    private final class DatabaseHelper extends DatabaseSchemaHelper {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tamsel";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsel";
        /**
         * This table is separate from the outer class's table and uses its own masks.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tamsel.", "0006100168000710010600020000620018000082"};

        // Decodes the obfuscated string table in place: every five digits are one XOR-masked char.
        static {
            int i = 1;
            while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
                String Code = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
                String Plain = "";
                int i2 = 0;
                // Same layout as the outer decoder: five digits per character, any remainder
                // ignored.
                while (i2 < Code.length() - 4) {
                    char Num = (char) Integer.parseInt(Code.substring(i2, i2 + 5));
                    int i3 = i2 + 1;
                    int Factor = 92;
                    switch ((i2 / 5) % 5) {
                        case 1:
                            Factor = 216;
                            break;
                        case 2:
                            Factor = 55;
                            break;
                        case 3:
                            Factor = 62;
                            break;
                        case 4:
                            Factor = 117;
                            break;
                        case 5:
                            Factor = 137;
                            break;
                    }
                    int i4 = i3 + 1 + 1;
                    Plain = String.valueOf(Plain) + Character.toString((char) (Num ^ Factor));
                    i2 = i4 + 1 + 1;
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = Plain;
                i++;
            }
        }

        public DatabaseHelper(Context c) {
            // The class is initialized before this runs, so slot 1 already holds the decoded name;
            // 7 is the schema version passed to the parent.
            super(c, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 7);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
