/*
 * Keeps envelopes and token pairs in two separate SQLite databases, and answers the
 * EnvelopeCallback methods from them and from a StringStorage. Table names, column names,
 * selections and storage keys all come from the encoded string arrays, which each class decodes
 * once in its static block before any other code reads them. Writes go through onEnvelopes and
 * saveRef as update-then-insert, and reads rebuild Envelope and TokenPair objects from cursor
 * columns. getPending and findById first load every token pair into a map keyed by sender, so
 * readPage can mark an envelope read when its text matches that sender's stored value. Flags and
 * times, such as the deadline and the per-sender view time, live in the StringStorage rather than
 * in SQL.
 */
package com.fenterex.android.torrabex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kik.app.crypto.StringStorage;
import app.crypto2.ClockSync;
import kik.pikik2ghl.database.DatabaseSchemaHelper;

public final class PageRepository  implements EnvelopeCallback {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marwick";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marwick";
   /**
    * Entry 0 is never decoded and stays literal. Entries 1 onward are overwritten with decoded
    * text in the static block below. The rest of this class reads them as column names (1 to 5),
    * the page-key prefix (6), table names (7 and 9), selections (8 and 10) and storage keys (11 to
    * 13).
    */
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marwick.", "001980005700209000940023300204000110020900086", "001980005700209000940023300204000110021900083002480020800051002150006400245", "0019800057002090009400233002040001100204000870024400193", "001980005700209000940023300204000110020400091002480021700049", "00198000570020900094002330020400011002090009200255001930005300212000940021100209000530020400087", "0021400059002130002800231002200006300150000660022900222000610021100000002350022100056001500006500225002200005600221000750025500155000550021700070002330021000059002020007500162002120005500219000870025500198000490022000028", "0019800057002090009400233002040000000217000800022400208", "00198000570020900094002330020400011002090008600172001360011600135", "002120005600204000870025400219000530020400087002550022500053002180009400233", "00198000570020900094002330020400011002190008300248002080005100215000640024500149001050015200013", "00214000590021300028002310022000063001500006600229002220006100211000000023500221000560015000065002250022000056002210007500255001550003200202000830024500155000590020000087002260020800048", "002140005900213000280023100220000630015000066002290022200061002110000000235002210005600150000650022500220000560022100075002550015500036002020008700224002180005300220000280023900218000570020000094002330019300049", "0021400059002130002800231002200006300150000660022900222000610021100000002350022100056001500006500225002200005600221000750025500155000560021500092002350019700038002210006500255001550005500215000950025200217000490020400087"};
   /**
    * Owns the database that holds envelopes. getPending locks on this object while it reads.
    */
   private final PageRepository.PageDbHelper pageDbHelper;
   /**
    * Owns the database that holds token pairs. getHeaders and lookupToken lock on this object.
    */
   private final PageRepository.RefDbHelper refDbHelper;
   /**
    * Holds the flags, the deadline and the per-sender view times that are kept outside SQLite.
    */
   private final StringStorage preferences;


   static {
      // Each entry is a run of five-digit character codes, XOR-ed with a key chosen by position
      for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
         // Starting at index 1 leaves entry 0 untouched.
         String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
         String str2 = "";
         int xorKey;
         // Only full five-digit groups are read. A 45-digit entry gives j = 0, 5, ..., 40, which
         // is nine characters. Trailing digits that do not make a full group are dropped.
         for(int j = 0; j < str.length() - 4; j += 5) {
            char num = (char)Integer.parseInt(str.substring(j, 5 + j));
            // j / 5 is the index of the output character, and modulo 5 it lies in 0..4. So
            // characters 0, 5, 10 and so on take the default key.
            switch(j / 5 % 5) {
            case 1:
               xorKey = 84;
               break;
            case 2:
               xorKey = 184;
               break;
            case 3:
               xorKey = 50;
               break;
            case 4:
               xorKey = 140;
               break;
            case 5:
               xorKey = 168;
               break;
            default:
               xorKey = 181;
            }

            // XOR with the chosen key yields the decoded character, which is appended to the
            // result.
            str2 = str2 + Character.toString((char)(num ^ xorKey));
         }

         // Writing back into the same slot means every later read of this index sees decoded text.
         // The static block runs once, when the class is initialised, before the constructor or
         // any method.
         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str2;
      }

   }

   /**
    * Both helpers are built here. The storage is kept for the flag and time methods.
    */
   public PageRepository(Context context, StringStorage storage) {
      this.preferences = storage;
      this.pageDbHelper = new PageRepository.PageDbHelper(context);
      this.refDbHelper = new PageRepository.RefDbHelper(context);
      // Opening a readable database and closing it at once makes any schema setup the helpers do
      // on open happen now, not on the first query.
      this.pageDbHelper.getReadableDatabase().close();
      this.refDbHelper.getReadableDatabase().close();
   }

   /**
    * Passes the columns to Envelope.create in the order 4, 2, 1, 3, 5, with column 5 read as a
    * long. If refs holds an entry keyed by this envelope's sender, and that entry's value equals
    * the envelope text ignoring case, the envelope is marked read. For example, sender "a" with
    * text "X1" and a stored value of "x1" is marked read. A null refs map, sender or text skips
    * the check.
    */
   private static Envelope readPage(Cursor cursor, Map refs) {
      String text = cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
      String label = cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
      Envelope envelope = Envelope.create(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])), cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])), text, label, cursor.getLong(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])));
      if(refs != null && envelope.getSender() != null && envelope.getText() != null) {
         TokenPair ref = (TokenPair)refs.get(envelope.getSender());
         if(ref != null && envelope.getText().equalsIgnoreCase(ref.getValue())) {
            envelope.markRead();
         }

      }
      return envelope;
   }

   /**
    * Builds the pair with column 2 as key and column 1 as value, the same columns saveRef writes.
    */
   private static TokenPair readRef(Cursor cursor) {
      String value = cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
      return new TokenPair(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])), value);
   }

   /**
    * Prefixes the sender with decoded entry 6, so sender "bob" gives that prefix followed by
    * "bob". Returns null when the envelope or its sender is null, which makes the callers fall
    * back to 0 or do nothing.
    */
   private static String buildPageKey(Envelope envelope) {
      return envelope != null && envelope.getSender() != null?(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])).append(envelope.getSender()).toString():null;
   }

   /**
    * Creates and extends the schema of the envelope database. It has its own string array and
    * keys, decoded the same way as the outer class.
    */
   private final class PageDbHelper extends DatabaseSchemaHelper {
      private static final String TorraBex_Credits = "TorraBex courtesy of Marwick";
      private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marwick";
      private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;


      static {
         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marwick.", "0004800003000840017000047000580005800092001640003800038", "000480000300084001700004700058000490008400162", "0004800003000840017000047000580004900073001630005000055", "000480000300084001700004700058000490007300175000620004700011", "000480000300084001700004700058000490009400167000620003800009000820018000051", "00048000030008400170000470005800049000840016800057000550001500081001700002100039000150007300163", "000020003400105001310002400099000580012400132000060000600078000240018100106000020004200121002300000900012000340010400139000040009900075000780023000006000120003200122", "0000000060001200013500030000060007800105001350000800015000430002900227000570009900070000240018100106000210004700111001330000200002000600001700230001110004800078001070013500024000000003800124001480010200099000750007800230000280000200060001260014200011000170006600029002270005700099000560012400148000090001100047001110023400106001020002900029001380000500013000410002000253"};
         // Each entry is a run of five-digit character codes, XOR-ed with a key chosen by position
         for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String str2 = "";
            int xorKey;
            for(int j = 0; j < str.length() - 4; j += 5) {
               char num = (char)Integer.parseInt(str.substring(j, 5 + j));
               switch(j / 5 % 5) {
               case 1:
                  xorKey = 110;
                  break;
               case 2:
                  xorKey = 61;
                  break;
               case 3:
                  xorKey = 198;
                  break;
               case 4:
                  xorKey = 74;
                  break;
               case 5:
                  xorKey = 97;
                  break;
               default:
                  xorKey = 67;
               }

               str2 = str2 + Character.toString((char)(num ^ xorKey));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str2;
         }

      }

      public PageDbHelper(Context context) {
         // Decoded entry 1 is both the database name here and the table that onUpgrade2 queries.
         // The schema version is 1.
         super(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
      }

      @Override
      public final void onCreate(SQLiteDatabase database) {
         // Builds the create statement by filling format entry 8 with entries 1 to 6 in order, so
         // the count of placeholders must match those six arguments.
         database.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new Object[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]}));
      }

      @Override
      public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      }

      /**
       * A query over the whole table gives a cursor whose column set reflects the current schema.
       * That cursor is handed to addColumn for entries 2 to 5 and checked directly for entry 6.
       */
      @Override
      public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {
         Cursor cursor = database.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
         int columnIndex = cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
         // getColumnIndex returns -1 when the cursor has no such column. Only then is the
         // statement from format entry 7 run, with the table and the column name.
         if(columnIndex == -1) {
            database.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], new Object[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]}));
         }

         // Closed only after every column check, because each check reads it.
         cursor.close();
      }
   }

   /**
    * Creates and extends the schema of the token-pair database, using its own string array and
    * keys.
    */
   private final class RefDbHelper extends DatabaseSchemaHelper {
      private static final String TorraBex_Credits = "TorraBex courtesy of Marwick";
      private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marwick";
      private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

      static {
         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marwick.", "000590018100046002250014900052001840004600225001480001400184000560023200130", "000410018000051002320013000035001340005700229001470006300190000530024600158", "000410018000051002320013000035001340005100224", "0002500139000310019700179000310024900014001970016500022001560012200161001480012200241001270024700199000120015200008001990017500027001390011800164001940004100249000120019700181000250014500027002140020600097"};
         // Each entry is a run of five-digit character codes, XOR-ed with a key chosen by position
         for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String str2 = "";
            int xorKey;
            for(int j = 0; j < str.length() - 4; j += 5) {
               char num = (char)Integer.parseInt(str.substring(j, 5 + j));
               switch(j / 5 % 5) {
               case 1:
                  xorKey = 217;
                  break;
               case 2:
                  xorKey = 90;
                  break;
               case 3:
                  xorKey = 132;
                  break;
               case 4:
                  xorKey = 231;
                  break;
               case 5:
                  xorKey = 215;
                  break;
               default:
                  xorKey = 90;
               }

               str2 = str2 + Character.toString((char)(num ^ xorKey));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str2;
         }

      }

      public RefDbHelper(Context context) {
         // Decoded entry 1 names both the database and the table queried in onUpgrade2. The schema
         // version is 1.
         super(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
      }

      @Override
      public final void onCreate(SQLiteDatabase database) {
         // Fills format entry 4 with entries 1, 2 and 3 to build the create statement.
         database.execSQL(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], new Object[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]}));
      }

      @Override
      public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      }

      @Override
      public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {
         // Follows the same pattern as the envelope helper, passing one open cursor to addColumn
         // for entries 2 and 3 before closing it.
         Cursor cursor = database.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
         this.addColumn(cursor, database, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
         cursor.close();
      }
   }
   @Override
   public final void checkFlag() {
      // Passes key entry 13 and true to the storage's checkFlag. isConnected reads the same key
      // back through parseFlag.
      preferences.checkFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13], true);
   }

   @Override
   public final void onClose() {
      // Uses key entry 12, the key isReady reads.
      preferences.checkFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], true);
   }

   @Override
   public final long getDeadline() {
      // Reads the value flush stores under key entry 11. If nothing is stored, the result is 0.
      Long deadline = preferences.getLong(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
      return deadline == null?0L:deadline.longValue();
   }

   @Override
   public final long getPageViewTime(Envelope envelope) {
      // Reads the value setLastOpenedPage stored under the same per-sender key. A missing envelope
      // or sender, or no stored value, gives 0.
      String pageKey = buildPageKey(envelope);
      long viewTime;
      Long storedTime;
      if(pageKey != null) {
         storedTime = preferences.getLong(pageKey);
         viewTime = storedTime == null?0L:storedTime.longValue();
      } else {
         viewTime = 0;
      }

      return viewTime;
   }

   @Override
   public final void flush() {
      // Stores the current server time under the key getDeadline reads.
      preferences.checkVersion(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], ClockSync.getServerTime());
   }

   @Override
   public final boolean isReady() {
      return preferences.parseFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
   }

   @Override
   public final void reset() {
      // A null where clause deletes every row of the token-pair table.
      this.refDbHelper.getWritableDatabase().delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], (String)null, (String[])null);
   }

   @Override
   public final boolean isConnected() {
      return preferences.parseFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
   }

   @Override
   public final void disconnect() {
      // Deletes every row of the envelope table. Token pairs and the storage values are left as
      // they are.
      this.pageDbHelper.getWritableDatabase().delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], (String)null, (String[])null);
   }

   @Override
   public final List getPending() {
      // The token pairs are loaded before the envelope lock is taken. So this method never holds
      // both helper locks at once.
      Map refs = this.getHeaders();
      ArrayList pages = new ArrayList();
      synchronized(this.pageDbHelper) {
         Cursor cursor = this.pageDbHelper.getReadableDatabase().query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
         // On an empty table, moveToFirst is false and an empty list is returned.
         if(cursor.moveToFirst()) {
            do {
               Envelope envelope = readPage(cursor, refs);
               if(envelope != null) {
                  pages.add(envelope);
               }
            } while(cursor.moveToNext());
         }

         cursor.close();
         return pages;
      }
   }

   @Override
   public final Map getHeaders() {
      // Keys are the pair keys. When two rows share a key, the later row read replaces the earlier
      // one, and rows with a null key are skipped.
      HashMap refs = new HashMap();
      synchronized(this.refDbHelper) {
         Cursor cursor = this.refDbHelper.getReadableDatabase().query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
         if(cursor.moveToFirst()) {
            do {
               TokenPair ref = readRef(cursor);
               if(ref.getKey() != null) {
                  refs.put(ref.getKey(), ref);
               }
            } while(cursor.moveToNext());
         }

         cursor.close();
         return refs;
      }
   }

   @Override
   public final Envelope findById(String id) {
      // Selection entry 8 is bound to id, and only the first matching row is turned into an
      // envelope. The token pairs are loaded only when a row is found, and null is returned
      // otherwise.
      Cursor cursor = this.pageDbHelper.getReadableDatabase().query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], (String[])null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new String[]{id}, (String)null, (String)null, (String)null);
      Envelope envelope;
      if(cursor.moveToFirst()) {
         Map refs = this.getHeaders();
         envelope = readPage(cursor, refs);
      } else {
         envelope = null;
      }

      cursor.close();
      return envelope;
   }

   @Override
   public final TokenPair lookupToken(String query) {
      synchronized(this.refDbHelper) {
         // This overload also takes a limit argument, passed as null. Only the first matching row
         // is read, and null is returned when none matches.
         Cursor cursor = this.refDbHelper.getReadableDatabase().query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], (String[])null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new String[]{query}, (String)null, (String)null, (String)null, (String)null);
         TokenPair ref;
         if(cursor.moveToFirst()) {
            ref = readRef(cursor);
         } else {
            ref = null;
         }

         cursor.close();
         return ref;
      }
   }

   @Override
   public final void onEnvelopes(List envelopes) {
      SQLiteDatabase database = this.pageDbHelper.getWritableDatabase();
      // All the writes run in one transaction, which is committed by setTransactionSuccessful
      // followed by endTransaction.
      database.beginTransaction();
      for(Envelope envelope : (List<Envelope>) envelopes) {
         ContentValues values = new ContentValues();
         // An entry that is null or has null text gets no values and is skipped.
         if(envelope != null && envelope.getText() != null) {
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], envelope.getText());
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], envelope.getLabel());
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], envelope.getMessageId());
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], Long.valueOf(envelope.getTimestamp()));
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], envelope.getSender());
         } else {
            values = null;
         }

         // Works as an upsert keyed on the text. It updates the rows matching selection entry 8
         // with the text as argument, and inserts only when that update changed 0 rows. For
         // example, a text already stored is overwritten in place, while a new text adds one row.
         if(values != null && database.update(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], values, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new String[]{envelope.getText()}) == 0) {
            database.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], (String)null, values);
         }
      }

      database.setTransactionSuccessful();
      database.endTransaction();
   }

   @Override
   public final void remove(String id) {
      // A null id is ignored. Otherwise every row matching selection entry 8 is deleted.
      if(id != null) {
         this.pageDbHelper.getWritableDatabase().delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new String[]{id});
      }
   }

   @Override
   public final void saveRef(TokenPair ref) {
      // Works as an upsert keyed on the pair key through selection entry 10. If the update touches
      // 0 rows, a new row is inserted, so at most the existing rows for that key change.
      if(ref != null) {
         SQLiteDatabase database = this.refDbHelper.getWritableDatabase();
         ContentValues values = new ContentValues();
         if(ref != null) {
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], ref.getKey());
            values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], ref.getValue());
         } else {
            values = null;
         }

         if(values != null && database.update(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], values, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], new String[]{ref.getKey()}) == 0) {
            database.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], (String)null, values);
         }
      }
   }

   @Override
   public final void removeRef(TokenPair ref) {
      // Needs both the pair and its key to be non-null, and deletes every row whose key matches
      // through selection entry 10.
      if(ref != null && ref.getKey() != null) {
         this.refDbHelper.getWritableDatabase().delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], new String[]{ref.getKey()});
      }
   }

   @Override
   public final void setLastOpenedPage(Envelope envelope) {
      // Records the server time under the per-sender key that getPageViewTime reads. Nothing is
      // written when the envelope or sender is null.
      String pageKey = buildPageKey(envelope);
      if(pageKey != null) {
         preferences.checkVersion(pageKey, ClockSync.getServerTime());
      }
   }
}
