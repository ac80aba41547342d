/*
 * Stores contact records and each contact's string lists in two SQLite tables reached through one
 * SQLiteOpenHelper, and reads them back into a Hashtable keyed by jid. Every public method locks
 * on the helper, so calls from different threads run one at a time per helper. Cursors that are
 * returned are read by the caller after the lock has been released. All table names, column names,
 * where clauses and query templates come from the string array, which the static initializer
 * converts to plain text before any method can run. Writes go from storeItem to replaceItems or
 * updateItems, while loadItems merges contact rows with list rows into Entry objects.
 */
package com.fenterex.cache2;

import app.model.Coordinate;


import app.model.Contact;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kik.app.model.Entry;


public final class SqlItemStore {
	private static final String CREDITS = "TorraBex courtesy of Hexmoth";
	private static final String CREDITS_NOTICE = 
			"Don't be a script kiddy, go actually learn something. " +
	"Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
	"Google and DuckDuckGo are amazing tools for searching. " +
	"Did you know both of those have tons of links to learning material for almost any topic imaginable " +
	"including Java, smali, Android, programming, and reverse engineering? " +
	"TorraBex written by Hexmoth";
	// Encoded strings; every entry from index 1 on is decoded in the static initializer
	private static final String[] ENCRYPTED_STRINGS = {
			"Only skids can't get plaintext. Credits to Hexmoth.",
			"001750005600042000960007000143000350005500071000830013100037000370011500066",
			"00167000300001500119000720013000035000370011900083001590000300037001180007500137",
			"0012900050000410011800066001580000300037001180007500137",
			"0019100018000080008100100001840011900097000320000300159001210002700125000670019200119000320012500084001560005900037001090012000130000540004100113000070014100036001000004900022002000003600104000520008200159000500005400075000730014100058000330005200070001590011900097000380000300159001230010000126000780013600119000370010300007002010010000096001030000700170000050001100089000070020100099000960010300007001340005600045001220000700201000980009600103000070016300025001000012600078001360011900121000520006900133000570002700125000670020400000000120008100117001690011900097000340000300159001190000300070001040018500007001000008600126002040006100045001120000700163000050000000081001170020400021000290005200083001330005800033001030008300141000580005200052000990016900004000070005600007001360006200055001000007500141000460002700122000700012900050001000008700104001600002700005000640009800204000250001100087001020019100018001000008700104001600002700005000640009800204000270001100087001020016000030000300008100099002040002200023000870000700160000300000900093001150020400114001150004800084",
			"0015900034000350011500066001590003500027000960006600148000350002700037",
			"0015900034000350011500066001590003500027000960006600148000350002700038",
			"00159000340003500115000660015900035000270012500073001520005000042000960012000136000540004800117001200013300051",
			"00129000500005500103000700013900050000550006400070001420005900033",
			"0019100018000080008100100001840011900027001250006700192001190003200125000840015600059000370010900120001300005400041001130000700141000360010000049000840019200119000490010300066001580000800042001170007400137001190003700103000070020100036001040005200077001330005100100001170008400204001140005500052000970019000024000090005200002001590011900019000920009800190000180010000049000840020400024000220008000098001900011900006000770000700136000620005500100000750014100046000270012200070001290005000100000870010400160000270000500064000980020400025000110008700102001910001800100000870010400160000270000500064000980020400027000110008700102001600003000030000810009900204000220002300087",
			"001340006200032000520002600203", "00203",
			"00167000620004700119000720013000035000370011900083002040003400052001120007000152000500010000114000700013300059000330011200029",
			"0015300036000330010200120001300005400041001130002600211001190000700091001070016000022000160008100007001620002400007000850011600169",
			"0013900037000430009700087001790006200032000520002600203", "0013900037000430009700087001790006200032",
			"00129000500004100118000660015800008000460012500067", "0013300036000270011700067001290006200042",
			"001330003600027001180007000130000570003300112",
			"0020300119000050009000099002040005800033001210006900137000370002700126000780013600119001210005200000",
			"0016700062000470008300085001310003400052000520008200156000510003700096000660020400049000370012500075001370005100126",
			"00134000620003200052000260020400104",
			"00136000500004000113000830013700028000130009500100001310005700048001170006800152001190003400117000780012800050000320004600007"
	};
	/**
	 * Assigned exactly once, from the already converted string at index 1, so the loop above must
	 * finish before this assignment runs.
	 */
	private static final Logger2 decoder;
	static 
	{
		// Index 0 is skipped and stays as written. Every later entry is replaced in place.
		for (int i = 1; i < ENCRYPTED_STRINGS.length; i++)
		{
			String s = ENCRYPTED_STRINGS[i];
			String answer = "";
			// Each five-digit group becomes one character, and trailing digits that do not fill a
			// whole group are ignored. For example, a 12-digit entry yields two characters, from
			// offsets 0 and 5, because the check 10 < 8 fails at offset 10.
			for (int j = 0; j < s.length() - 4; j += 5)
			{
				char c = (char)Integer.parseInt(s.substring(j, j + 5));
				// The XOR key cycles with the group's position, so groups 0, 5, 10 and so on use
				// 236, and groups 1 to 4 use 87, 68, 20 and 39. For example, a group "00100" at
				// position 0 becomes the character with code 100 ^ 236 = 136.
				int k = j / 5 % 5;
				int xor = 236;
				switch (k) {
				case 1: xor = 87; break;
				case 2: xor = 68; break;
				case 3: xor = 20; break;
				case 4: xor = 39; break;
				case 5: xor = 58; break;
				}
				answer += Character.toString((char)(c ^ xor));
			}
			// Writing the result back into the array means every method below reads the converted
			// text at the same index.
			ENCRYPTED_STRINGS[i] = answer;
		}
		decoder = Base64Decoder.decode(ENCRYPTED_STRINGS[1]);
	}
	
	/**
	 * Set to 19 in the constructor and compared only in loadItems.
	 */
	private final int dbVersion;
	private final SQLiteOpenHelper helper;
	
	public SqlItemStore(SQLiteOpenHelper helper) {
		this.helper = helper;
		dbVersion = 19;
	}
	
	/**
	 * Wraps the single item in a one-element list so that it shares the transactional path of the
	 * bulk methods. Entry items also get their list rows rewritten, while other contacts only have
	 * their own row upserted.
	 */
	public final boolean storeItem(Contact item) {
		synchronized (helper) {
			if (item instanceof Entry) {
				List<Entry> entries = new ArrayList<Entry>();
				entries.add((Entry)item);
				return this.replaceItems(entries);
			}
			else {
				List<Contact> entries = new ArrayList<Contact>();
				entries.add(item);
				return this.updateItems(entries);
				}
		}
	}
	
	public final Hashtable getItems() {
		return this.loadItems(false);
	}

	public final Hashtable getItemsWithDetails() {
		return this.loadItems(true);
	}
	
	/**
	 * Upserts one contact row per item inside a single transaction and returns false if any step
	 * throws.
	 */
	public final boolean updateItems(List items) {
		synchronized (helper) {
			Iterator it;
			SQLiteDatabase db = helper.getWritableDatabase();
			boolean reply = true;
			try {
				db.beginTransaction();
				for (it = items.iterator(); it.hasNext();) {
					Contact item = (Contact)it.next();
					String jid = item.getJidString();
					// Items without a jid are skipped, because the jid is what forms the where
					// clause that matches an existing row.
					if (jid == null)
						continue;
					ContentValues cv = MessageCursor.toContentValues(item);
					// An update that matches zero rows is treated as a new record and inserted, so
					// calling this twice with the same jid leaves one row rather than two.
					if (db.update(ENCRYPTED_STRINGS[2], cv, ENCRYPTED_STRINGS[10] + jid + ENCRYPTED_STRINGS[11], 
							(String [])null) == 0) {
						db.insert(ENCRYPTED_STRINGS[2], (String)null, cv);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// Because setTransactionSuccessful is not reached, endTransaction rolls back every
				// row written in this call, not only the failing one.
				reply = false;
				String error = ENCRYPTED_STRINGS[12] + e.getMessage();
			} finally {
				db.endTransaction();
			}
			return reply;
		}
	}
	
	/**
	 * For each Entry, deletes all of its list rows and writes the current ones, then upserts the
	 * contact rows. Every element must be an Entry, or the cast throws and the whole batch is
	 * rolled back.
	 */
	public final boolean replaceItems(List items) {
		synchronized (helper) {
			Iterator it;
			SQLiteDatabase db = helper.getWritableDatabase();
			boolean reply = true;
			try {
				db.beginTransaction();
				for (it = items.iterator(); it.hasNext();) {
					Entry item = (Entry)it.next();
					String jid = item.getJidString();
					Iterator sverbs;
					List<String> verbs = item.getItems();
					List<String> sorderedVerbs = item.getOrderedItems();
					if (jid == null)
						continue;
					// Clearing old rows first drops any entry that is no longer in either list.
					db.delete(ENCRYPTED_STRINGS[3], ENCRYPTED_STRINGS[14] + jid + ENCRYPTED_STRINGS[11], 
							(String [])null);
					Iterator it2;
					for (it2 = verbs.iterator(); it2.hasNext();) {
						String verb = (String)it2.next();
						ContentValues s = new ContentValues();
						s.put(ENCRYPTED_STRINGS[15], jid);
						s.put(ENCRYPTED_STRINGS[16], verb);
						// Rows from the plain list carry the isRegistered flag and false in the
						// second flag column, while ordered rows below use false and true. This
						// means a verb that appears in both lists ends with the ordered row's
						// values.
						s.put(ENCRYPTED_STRINGS[17], item.isRegistered(verb));
						s.put(ENCRYPTED_STRINGS[18], false);
						if (db.update(ENCRYPTED_STRINGS[3], s, ENCRYPTED_STRINGS[14] + jid + ENCRYPTED_STRINGS[19] + verb 
								+ ENCRYPTED_STRINGS[11], (String [])null) == 0) {
							db.insert(ENCRYPTED_STRINGS[3], (String)null, s);
						}
					}
					for (sverbs = sorderedVerbs.iterator(); sverbs.hasNext();) {
						String verb = (String)sverbs.next();
						ContentValues s = new ContentValues();
						s.put(ENCRYPTED_STRINGS[15], jid);
						s.put(ENCRYPTED_STRINGS[16], verb);
						s.put(ENCRYPTED_STRINGS[17], false);
						s.put(ENCRYPTED_STRINGS[18], true);
						if (db.update(ENCRYPTED_STRINGS[3], s, ENCRYPTED_STRINGS[14] + jid + ENCRYPTED_STRINGS[19] + verb 
								+ ENCRYPTED_STRINGS[11], (String [])null) == 0) {
							db.insert(ENCRYPTED_STRINGS[3], (String)null, s);
						}
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				reply = false;
				String error = ENCRYPTED_STRINGS[20] + e.getMessage();
			} finally {
				db.endTransaction();
			}
			// Runs after the list-row transaction has ended, in its own transaction, whether or
			// not the list rows were committed. Its result does not affect the returned value.
			updateItems(new ArrayList<Entry>(items));
			return reply;
		}
	}

	@SuppressWarnings("unchecked")
	private Hashtable loadItems(final boolean isStrict) {
		Hashtable hashMap = new Hashtable();
		synchronized (helper) {
			final Map stringListStoreMap = new HashMap();
			SQLiteDatabase db = helper.getWritableDatabase();
			final MessageCursor cursor = (MessageCursor) MessageCursor.queryTable(db, MessageCursor.class, ENCRYPTED_STRINGS[2]);
			// When the contact cursor reports fewer than 12 columns, the database is closed and
			// reopened through the helper before the table is read again.
			if(dbVersion >= dbVersion && cursor.getColumnCount() < 12) {
				cursor.close();
				db.close();
				db = helper.getWritableDatabase();
				MessageCursor _cursor = (MessageCursor) MessageCursor.queryTable(db, MessageCursor.class, ENCRYPTED_STRINGS[2]);
				_cursor.forEachRow(new CacheEntryStore(this, isStrict, hashMap));
			} else {
				cursor.forEachRow(new CacheEntryStore(this, isStrict, hashMap));
			}

			// ValueRouter groups the list rows by jid into stringListStoreMap, and the loop below
			// reads that map.
			CursorWrapper cursor_1 = (CursorWrapper) CursorWrapper.queryTable(db, CursorWrapper.class, ENCRYPTED_STRINGS[3]);
			cursor_1.forEachRow(new ValueRouter(this, stringListStoreMap));
			for (Iterator iterator = stringListStoreMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String jid = (String)entry.getKey();
				Entry.ListStore ls = (Entry.ListStore)entry.getValue();
				String name = null;
				String label = null;
				String username = null;
				String bio = null;
				boolean showAll = false;
				boolean excludeMode = false;
				// These defaults apply when list rows exist for a jid that has no contact row. In
				// that case the Entry has a null name and is highlighted.
				boolean highlighted = true;
				if (jid == null)
					continue;
				// Fields already loaded from the contact row are carried over, so building the new
				// Entry loses nothing the row supplied.
				Contact si = (Contact)hashMap.get(jid);
				if (si != null) {
					name = si.getName();
					highlighted = si.isHighlighted();
					if (si instanceof Entry) {
	                    showAll = ((Entry)si).isShowAll();
	                    excludeMode = ((Entry)si).isExcludeMode();
	                    label = ((Entry)si).getLabel();
	                    bio = ((Entry)si).getBio();
	                    username = ((Entry)si).getUsername();						
					}
				}
				Entry nentry = new Entry(Coordinate.parse(jid), name, ls, false, highlighted, showAll, username, bio, label);
				nentry.setExcludeMode(excludeMode);
				// Replaces whatever object CacheEntryStore stored under this jid.
				hashMap.put(jid, nentry);
			}
		}
		return hashMap;
	}
	
	/**
	 * whereQuery becomes part of the SQL text through the format template, while whereArgs are
	 * bound to its placeholders by rawQuery. The caller owns the returned cursor and must close
	 * it.
	 */
	public final Cursor queryPages(String whereQuery, String[] whereArgs) {
		synchronized (helper) {
	        SQLiteDatabase database = helper.getWritableDatabase();
	        String sqlQuery = String.format(ENCRYPTED_STRINGS[9], ENCRYPTED_STRINGS[5], ENCRYPTED_STRINGS[6], ENCRYPTED_STRINGS[7], ENCRYPTED_STRINGS[2], whereQuery);
	        return database.rawQuery(sqlQuery, whereArgs);
		}
	}


	public final Cursor queryLimited(String query) {
		synchronized (helper) {
	        SQLiteDatabase database = helper.getWritableDatabase();
	        // The query text goes into the SQL unbound, and the constant 7 is the template's last
	        // argument.
	        String sqlQuery = String.format(ENCRYPTED_STRINGS[4], ENCRYPTED_STRINGS[5], ENCRYPTED_STRINGS[6], 
	        		ENCRYPTED_STRINGS[7], ENCRYPTED_STRINGS[2], ENCRYPTED_STRINGS[8], query, 7);
	        return database.rawQuery(sqlQuery, null);
		}
	}
	
	/**
	 * Returns only the first matching row, or null when none match. The finally block closes the
	 * cursor on both paths, after readRecord has copied the data out.
	 */
	public final Contact findItem(String jid) {
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			MessageCursor cursor = null;
			try {
				cursor = (MessageCursor) MessageCursor.queryWithSelection(db, MessageCursor.class, ENCRYPTED_STRINGS[2], 
						ENCRYPTED_STRINGS[13], jid);
				if (cursor.moveToFirst()) {
					Contact si = cursor.readRecord();
					return si;
				}
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}
	}
	
	/**
	 * A null username returns true without touching the database. Any exception from the delete
	 * turns the result into false instead of propagating.
	 */
	public final boolean removeItem(String username) {
		synchronized (helper) {
			boolean reply = true;
			SQLiteDatabase db = helper.getWritableDatabase();
			if (username != null) {
				try {
					db.delete(ENCRYPTED_STRINGS[2], ENCRYPTED_STRINGS[21], new String [] {username});
				}
				catch (Exception e) {
					reply = false;
					String error = ENCRYPTED_STRINGS[22] + e.getMessage();
				}
			}
			return reply;
		}
	}
}
