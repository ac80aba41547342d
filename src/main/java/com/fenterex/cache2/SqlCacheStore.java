/*
 * Persists cached chat entries, their message rows and pages in SQLite, and keeps per-key
 * reference counts so that shared files are deleted only when the last reference goes. saveItems,
 * updateItems, removeItem, removeGroup and removeAll change the database, while loadAll and
 * findByKey rebuild ChatMessageItem objects from the three tables. Every public method locks on
 * dbHelper, and the private count helpers rely on that lock because they take none themselves.
 * Table names, column names, selections and file suffixes all come by index from a string table
 * that a static initializer converts once, before any of them is used. Listeners on refCounter are
 * told about changed keys or items after each removal.
 */
package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConversationFilter;
import app.model.Candidate;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import kik.common.storage.files.FileNames;
import app.model.ByteHolder;
import app.model.Label;
import kik.app.crypto.StringStorage;


/**
 * All state lives in the database, the three directories and the notifier, so methods that share
 * dbHelper serialize on it.
 */
public final class SqlCacheStore {
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Tinplate";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinplate";
	/**
	 * Entry 0 stays as written; the static block below rewrites entries from index 1 on in place,
	 * and the store then reads every SQL identifier, selection and file suffix from this array by
	 * index.
	 */
	private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
		"Only skids can't get plaintext. Credits to Tinplate.",
		"0020400165000330004800137002300016500001000550013500243001610005300038",
		"00226001750006000055001410023900180000130004200140",
		"002430016500038000340012900239001590004900044001570023900180",
		"0020200137000250000000135002390018000055000450015600211001650003800034001290023900131000610005400134002450014800051000330013200228",
		"002260017500060000550014100239001800001300042001400018800226",
		"00163",
		"0021000133000300000600171002130022400050000490014100245001610005900045001830022600175000390004500156002250022400020000170016700204002240011900048002000021400136000230001700173001610016000049000440013400245001650006000055001830023200164000500012600202001640017900112",
		"00175001700003400036",
		"00236001650003300048001370023000165000330002300137002270017200055",
		"00227001690006000028001290022900236000130004200140",
		"002020013700025000000013500239001800005500045001560021300161000480004700141",
		"002020013700025000000013500239001800005500045001560021200146000270002300137002270017200055",
		"0019600178000320004400154001610016900060000990014300228001800003800042001340023000224000490004400134002470016500032000480013700245001690006100045001550018700224",
		"002440016900054",
		"00227001690006000028001290022900224001110009900215001610012900028000070020000226001750006000055001410023900180000130004200140001610013700001000990016600206001480011400013001890020500140",
		"0022600175000600005500141002390018000013000480015600243001690006000036",
		"00226001750006000055001410023900180000130004200140001610025300114001240020000192001420002200099001390023800174000380003800134002450015900060000340013300228002240011100099002070024100178000550005300129002280018300117000990016900207001320011400032001350023900180000550004500156002220018000043000510014100161002530011400124",
		"00178",
		"0022600175000600005500141002390018000013000420014000161002530011400124",
		"00227001690006000028001290022900224001110009900215",
		"0019600178000320004400154001610016400055000470014100245001690006000036002000022600175000600005300141002430017900051000550012900238001740010400099",
		"00241001780005500053001290022800183",
		"0024400169000540009900129002390022400122",
		"00168",
		"002260017500060000550014100239001800001300042001400016100137000280009900192",
		"00229001650006200038001560022800139000270000800171002380017400038000340013900245002240005200034001290023700165000540012100200",
		"00207001440002300098",
		"0021000180000610004900137002300016500114000050013700232001720003900049001410018700224",
		"00179",
		"002440016900054000990021300166",
		"00166",
		"0022600175000600005500141002390018000013000420014000161002530011400100",
		"0022600175000600005500141002390018000013000420014000161002530011400124002000019200142000220009900139002380017400038000380013400245001590003800058001520022800224001110009900215001610012900028000070020000226001750006000055001410023900180000130004500137002360016500114001260020000190",
		"002260017500060000550014100239001800001300055001450024100165",
		"002260017500060000550014100239001800001300045001370023600165",
		"00176",
		"00244001690005400099002130016100255001140000200166001970022400037000340015500222001730005500099002130016100255",
		"00177",
		"0020200169000570001400141002420017900051000360014100161001810003400039001370024500165001140003700137002320017200055000390021000161",
	};
	/**
	 * Also serves as the monitor for every public method, which keeps count reads and writes from
	 * interleaving across threads.
	 */
	private SQLiteOpenHelper dbHelper;
	private static File imageDir, dataDir;
	private File tempDir;
	
	/**
	 * Used here only for change notifications (fireKeyChanged and fireItemsChanged), never read
	 * from.
	 */
	private StringStorage refCounter;
	
	static { // decode the string table in place
		// Starts at 1 so entry 0 is left untouched; each later entry is replaced by the text built
		// from its digit groups.
		for (int i=1;i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;i++) {
			String e = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String temp = "";
			// Reads fixed five-digit groups; the bound n < length-4 stops before a trailing group
			// shorter than five digits, so such leftover digits are ignored.
			for (int n=0;n<e.length()-4;n+=5) {
				char c = (char) Integer.parseInt(e.substring(n,n+5));
				int m = 129;
				// The XOR key depends on the group's position modulo 5: position 0 uses 129, 1
				// uses 192, 2 uses 82, 3 uses 67 and 4 uses 232, so the group at position 7 (7 % 5
				// = 2) is XORed with 82.
				switch ((n/5)%5) {
				case 1: m = 192; break;
				case 2: m = 82; break;
				case 3: m = 67; break;
				case 4: m = 232; break;
				case 5: m = 236; break;
				
				}
				temp += Character.toString(((char) (c ^ m)));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = temp;
		}
	}
	/**
	 * Static initializers run in textual order, so entry 1 has already been converted by the block
	 * above when this field is built from it.
	 */
	private static final Logger2 decodedNotice = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

	/**
	 * Inserts the item's message rows and pages in one transaction, updates reference counts, then
	 * inserts the entry row itself; returns false only if that final insert throws.
	 */
	public final boolean saveItems(Candidate val) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			// When the candidate yields no chat item, the row and page inserts and the counting
			// are skipped and only the entry row is written.
			ChatMessageItem chatItem = (ChatMessageItem) ConversationFilter.toItem(val, 8);
			if (null != chatItem) {
				ArrayList<ContentValues> rows = RowCursor.toContentValues(chatItem);
				ArrayList<ContentValues> pageValues = PageCursor.toContentValues(chatItem);
				
				db.beginTransaction();
				try {
					for (ContentValues row : rows)
						db.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], null, row);
					for (ContentValues page : pageValues)
						db.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], null, page);
						
					db.setTransactionSuccessful();
					
				} finally {
					int num = queryCount(chatItem.getKey());
					// -500 means no count row exists yet. Example: on the first save the key reads
					// -500, so the attachment's key is counted once, and then the item's own key
					// goes to 1; on a second save the key reads 1, the attachment is skipped and
					// the key becomes 2.
					if (num == -500 || num == 0) {
						ByteHolder holder = chatItem.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]);
						if (null != holder)
							incrementCount((String) holder.getValue());
					}
					
					incrementCount(chatItem.getKey());
					db.endTransaction();
				}
			}
			
			// Runs outside the transaction above, so the entry row is written even when the row
			// and page inserts were rolled back.
			try {
				db.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], null, CacheEntryValues.toContentValues(val));
				return true;
			} catch (Exception e) {
				new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[28]).append(e.getMessage());
				return false;
			}
		}
	}
	
	/**
	 * Deletes the entry row for the sender, then drops one reference to the chat key; only when
	 * that reaches zero are the attachment's reference, the files and the message rows released.
	 */
	public final boolean removeItem(Candidate item) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				String sender = item.getSender();
				if (null != sender)
					db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14] + " = ?", new String[] { sender });
				
				ChatMessageItem chatItem = (ChatMessageItem) ConversationFilter.toItem(item, 8);
				if (null != chatItem) {
					// decrementCount never returns below zero, so 0 >= ... is true exactly when
					// the count is now 0; a key with no stored count is treated as 1 and so also
					// ends at 0.
					if (0 >= decrementCount(chatItem.getKey())) { // if no more references
						Label refLabel = (Label) chatItem.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]);
						
						// The referenced label's files are deleted only if its own count also
						// drops to zero, because other chat items may still point at it.
						if (null != refLabel && null != refLabel.getText() && 0 >= decrementCount(refLabel.getText()))
							deleteFiles(refLabel.getText());
						
						deleteFiles(FileNames.keyOf(chatItem));
						
						db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], new String[] { chatItem.getKey() });
					}
					
				}
				
			} catch (Exception e) {
				new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[26]).append(e.getMessage());
				return false;
			} finally { refCounter.fireKeyChanged(item.getSender()); }
			return true;
		}
	}

	/**
	 * Rewrites each message row in place, matching on three of its own column values, and then
	 * updates the entry row selected by sender and direction; no counts or files change here.
	 */
	public final boolean updateItems(Candidate val) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ChatMessageItem chatItem = (ChatMessageItem) ConversationFilter.toItem(val, 8);
			if (null != chatItem) {
				ArrayList<ContentValues> rows = RowCursor.toContentValues(chatItem);
				
				db.beginTransaction();
				try {
					for (ContentValues row : rows) {
						// The selection arguments are read from the row being written, so a row
						// only updates itself and a row with no stored match changes nothing.
						db.update(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], row, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[33], new String[] {
								row.getAsString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]),
								row.getAsString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[34]),
								row.getAsString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[35])
						});
					}
					
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			
			try {
				String sender = val.getSender();
				if (null != sender) {
					boolean outgoing = val.isOutgoing();
					db.update(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], 
							CacheEntryValues.toContentValues(val),
							TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[37],
							new String[] {sender, outgoing ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[38]}
					);
				}
			} catch (Exception e) {
				if (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[39]).append(e.getMessage()).toString() != null) {
					e.getMessage();
				}
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Walks every entry of the group, releasing its chat key and the image references of that
	 * chat's rows when the key's count reaches zero, then deletes all of the group's entries at
	 * once.
	 */
	public final boolean removeGroup(String groupID) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				Cursor cur = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], new String[] {
								TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14], 
								TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]
				}, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15],
				new String[] {groupID}, null, null, null);
				
				if (cur.moveToFirst()) {
					do {
						String chatKey = cur.getString(cur.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
						String entryKey = cur.getString(cur.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]));
						
						
						// A null chat key is skipped, but its entry key is still reported below
						// and the entry is still deleted by the final delete.
						if (null != chatKey && 0 >= decrementCount(chatKey)) { // if there are no more refs to this chat
							deleteFiles(chatKey);
							
							//pull row refs and delete their files if they have no remaining references
							Cursor chatRows = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], 
									new String[] { TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16] }, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17],
									new String[] { chatKey, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18] }, null, null, null);
							if (chatRows.moveToFirst()) {
								do {
									String imageRef = chatRows.getString(chatRows.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]));
									// Each image reference loses one count per row that names it,
									// so an image shared by three rows of this chat drops by
									// three.
									if (null != imageRef && 0 >= decrementCount(imageRef))
										deleteFiles(imageRef);
								} while (chatRows.moveToNext());
							} chatRows.close();
							
							//delete chat rows
							db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19],
									new String[] { chatKey });
						}
						
						if (null != entryKey)
							refCounter.fireKeyChanged(entryKey);
						
					} while (cur.moveToNext());
				}
				
				cur.close();
				
				// Runs after the loop so the cursor above has been read in full before the entry
				// rows it came from are removed.
				db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], new String[] { groupID });
				
			} catch (Exception e) {
				new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21]).append(e.getMessage());
				return false;
			}
			
			return true;
		}
	}

	/**
	 * Builds the cache from all three tables in a fixed order: entries, then rows ordered by key,
	 * then pages ordered by key.
	 */
	public final Hashtable<String, ChatMessageItem> loadAll() {
		Cursor c = null;
		Hashtable<String, ChatMessageItem> newCache = new Hashtable<String, ChatMessageItem>();
		HashMap<String, ArrayList<Object>> chatComponents = new HashMap<String, ArrayList<Object>>();
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				//load entries
				c = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], null, null, null, null, null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
				// Only the entry pass gets newCache, so the returned table is filled here; it also
				// gets chatComponents, which the row and page passes below then receive as their
				// only shared state.
				new CacheEntryValues(c).forEachRow(new PageCacheLoader(this, newCache, chatComponents));
				
				//load rows
				c = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], null, null, null, null, null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
				new RowCursor(c).forEachRow(new KeyedDispatcher(this, chatComponents));
				
				//load pages
				c = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], null, null, null, null, null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
				new PageCursor(c).forEachRow(new KeyedListRouter(this, chatComponents));
				
			} catch (Exception e) {
				new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]).append(e.getMessage());
				e.printStackTrace();
				
			} finally { if (null != c && !c.isClosed()){ c.close(); }} 
			return newCache;
		}
	}
	
	/**
	 * Builds a fresh item for the key and fills it from that key's rows and then its pages, so a
	 * key with no stored rows still yields a non-null, empty item.
	 */
	protected final ChatMessageItem findByKey(String key) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			Cursor c = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], new String[] { key }, null, null, null);
			
			ChatMessageItem item = new ChatMessageItem(key, null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[29], null, null, null, null);
			
			new RowCursor(c).forEachRow(new RowBinder(this, item));
			
			c = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], new String[] { key }, null, null, null);
			new PageCursor(c).forEachRow(new CacheBinder(this, item));
			
			return item;
			
		}
	}
	
	public SqlCacheStore(SQLiteOpenHelper dbHelper, File imageDir, File dataDir, File tempDir, StringStorage refCounter) {
		this.dbHelper = dbHelper;
		this.imageDir = imageDir;
		this.dataDir = dataDir;
		this.tempDir = tempDir;
		this.refCounter = refCounter;
	}
	
	/**
	 * Returns the stored count for the key, or -500 when no count row exists, which callers use to
	 * choose between insert and update.
	 */
	private int queryCount(String fileName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cur = db.query(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], new String[] { TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] },
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + " = ?", new String[] { fileName }, null, null, null);
		
		int toReturn = cur.moveToNext() ? cur.getInt(cur.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])) : -500;
		cur.close();
		
		return toReturn;
	}
	
	/**
	 * Removes the temp and image copies, which carry a suffix, and the data copy, which has none;
	 * missing files are skipped.
	 */
	private void deleteFiles(String fileName) {
		File t = new File(tempDir, fileName + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
		if (t.exists()) t.delete();
		
		File i = new File(imageDir, fileName + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
		if (i.exists()) i.delete();
		
		File d = new File(dataDir, fileName);
		if (d.exists()) d.delete();
	}
	
	/**
	 * insert creates the key's row with both columns; otherwise only the count column of the
	 * existing row is changed.
	 */
	private void writeCount(String fileName, int count, boolean insert) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		
		if (insert) {
			ContentValues values = new ContentValues(2);
			
			values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], fileName);
			values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], count);
			
			db.insert(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], null, values);
		} else {
			ContentValues values = new ContentValues(2);
			
			values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], count);
			db.update(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], values, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + " = ?", new String[] { fileName });
		}
	}
	
	/**
	 * Absent counts are treated as 1 so that a first decrement stores 0. Examples: absent gives 0
	 * (inserted), 3 gives 2, 0 gives -1 clamped to 0.
	 */
	private int decrementCount(String fileName) {
		int stored = queryCount(fileName);
		int num = stored;
		
		if (num == -500) num = 1;
		
		if (--num < 0)
			num = 0;
		
		writeCount(fileName, num, stored == -500 ? true : false);
		return num;
	}
	
	/**
	 * Absent counts start from 0, so a first increment stores 1 by insert; an existing 4 becomes 5
	 * by update.
	 */
	private void incrementCount(String fileName) {
		int stored = queryCount(fileName);
		int num = stored;
		
		if (num == -500) num = 0;

		writeCount(fileName, ++num, stored == -500 ? true : false);
	}

	/**
	 * Releases each item as removeItem does, collecting the keys whose count reached zero, then
	 * deletes all entries by sender and all released message rows with two IN-style deletes.
	 */
	public final boolean removeAll(List list) {
		synchronized (dbHelper) {
			SQLiteDatabase db;
			db = dbHelper.getWritableDatabase();
			try {
				List<String> toRemove = new ArrayList<String>();
				
				// Holds one sender per list element in list order, including null senders, so its
				// length matches the placeholders built for list.size().
				String chatRowIDs[] = new String[list.size()];
				
				int idx = 0;
				for (Object iter : list) {
					Candidate iterResponse = (Candidate) iter;
					
					ChatMessageItem chatItem = (ChatMessageItem) ConversationFilter.toItem(iterResponse, 8);
					
					chatRowIDs[idx] = iterResponse.getSender();
					
					// Only items whose key count reaches zero add to toRemove, so the row delete
					// can bind fewer arguments than the entry delete.
					if (null != chatItem && 0 >= decrementCount(chatItem.getKey())) { // delete entries with no more refs
						Label refLabel = (Label) chatItem.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]);
						
						if (null != refLabel && null != refLabel.getText() && 0 >= decrementCount(refLabel.getText())) // delete referenced files
							deleteFiles(refLabel.getText());
						
						toRemove.add(chatItem.getKey());
						
						deleteFiles(FileNames.keyOf(chatItem));
					}
					
					idx++;
				}
				
				// Each selection is a prefix, a fragment from Indentation.repeatIndent sized to
				// the argument count, and a suffix, so the bound array lengths must equal
				// list.size() and toRemove.size().
				db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[23]).append(Indentation.repeatIndent(list.size())).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[24]).toString(), chatRowIDs);
				db.delete(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[25]).append(Indentation.repeatIndent(toRemove.size())).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[24]).toString(), toRemove.toArray(new String[0]));
				
			} catch (Exception ex) {
				new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[26]).append(ex.getMessage() != null ? ex.getMessage() : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27]);
				return false;
			} finally {
				// Listeners get the whole input list even when an exception returned false part
				// way through.
				refCounter.fireItemsChanged(list);
			}

			return true;
		}
	}
}
