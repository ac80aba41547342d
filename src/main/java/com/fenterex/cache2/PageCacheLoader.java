package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConflictMarker;

import app.cache.entry.Binding;

import app.model.Candidate;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.model.EntryCache;
import app.cache.entry.Counter;
import app.cache.entry.LabelEntry;
import kik.app.auth.session.SerializedFilter;

/**
 * <p>Class used to process a Cursor of cache rows, grouping consecutive rows
 * with the same entry name and adding them to the passed Hashtable pageMap.
 */
final class PageCacheLoader implements ColumnIndexCursor.Visitor {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
	private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Quorvel.","00254000050011400156","002350001100101001860003600249","00238000150011900129000220023900030001190014500044","002330000300114","002320000300123001280005800232000110012300149","0023600011001000014500039002490002400073001430003200248","002540000300120001860003200248","00239000190010100186000360023900013","0023900030001190014500022002410002500113","00239000300011900145000220023300025001150015100022002460000300114","00255000050012000145000440024200030000730014000045","00238000150012000129000440023800053001270013900058002320002400099001340006100245000050012000150","00241000150010100150000400025100015000730015100044002320002400111001860004200243000310012000145","00238000150010300186000590024900011001140018600059002490000900127001280005700232","002490000400117001510004800236000300012700138000390019500012001190014000037002330002400115","0024900004001170015100048002360003000127001380003900195000010011500156","002530002600102001860003200248","00174"};
	// Decodes the strings in place: five digits per char, XORed with a key that repeats every five chars
	static {
		// Entry 0 is left as it is; only entries from index 1 on are rewritten as text.
		for(int i=1;i<TorraBex_Encrypted_Strings.length;++i) {
			String s = "";
			// Only complete five-digit groups are read. For example, a 22-digit entry yields 4
			// chars, and the 2 trailing digits are dropped.
			for(int j=0;j<TorraBex_Encrypted_Strings[i].length()-4;j+=5) {
				char c = (char) Integer.parseInt(TorraBex_Encrypted_Strings[i].substring(j,j+5));
				// Group n uses key slot n mod 5, so the sixth group reuses the first slot's value.
				switch((j/5)%5){
					case 0 : c=(char) (c ^ 156);break;
					case 1 : c=(char) (c ^ 106);break;
					case 2 : c=(char) (c ^ 22);break;
					case 3 : c=(char) (c ^ 229);break;
					case 4 : c=(char) (c ^ 73);break;
					case 5 : c=(char) (c ^ 65);break;
				}
				s += Character.toString(c);
			}
			TorraBex_Encrypted_Strings[i] = s;
		}
	}
    final SqlCacheStore pageNames;
    final Hashtable pageMap;
    final Map itemsByKey;
    /**
     * Rows of currentEntry not yet handed to rebuildEntries; replaced by a new Vector each time
     * the entry changes.
     */
    Vector pending;
    EntryCache currentEntry;
    
    /**
     * pageMap and itemsByKey are filled in place by onRow, not copied.
     */
    PageCacheLoader(SqlCacheStore pageNames, Hashtable pageMap, Map itemsByKey) {
        this.pageNames = pageNames;
        this.pageMap = pageMap;
        this.itemsByKey = itemsByKey;
        pending = new Vector();
        currentEntry = null;
    }
    
    /**
     * <p>Add the entry in the current record as part of the pageMap.
     */
    @Override
    public final void onRow(Object cursorObj) {
        CacheEntryValues cursor = (CacheEntryValues)cursorObj;
        String labelName = cursor.getStringByName(TorraBex_Encrypted_Strings[1]);
        boolean flag = cursor.getBooleanByName(TorraBex_Encrypted_Strings[2]);
        int messageType = cursor.getIntByName(TorraBex_Encrypted_Strings[3]);
        String content = cursor.getStringByName(TorraBex_Encrypted_Strings[4]);
        long timestamp = cursor.getLongByName(TorraBex_Encrypted_Strings[5]);
        String conversationID = cursor.getStringByName(TorraBex_Encrypted_Strings[6]);
        String messageId = cursor.getStringByName(TorraBex_Encrypted_Strings[7]);
        String bindingName = cursor.getStringByName(TorraBex_Encrypted_Strings[8]);
        String prevMsgID = cursor.getStringByName(TorraBex_Encrypted_Strings[9]);
        String prevMsgCID = cursor.getStringByName(TorraBex_Encrypted_Strings[10]);
        String parentID = cursor.getStringByName(TorraBex_Encrypted_Strings[11]);
        String payloadSerialized = cursor.getStringByName(TorraBex_Encrypted_Strings[12]);
        int dataType = cursor.getIntByName(TorraBex_Encrypted_Strings[13]);
        boolean candicate = cursor.getBooleanByName(TorraBex_Encrypted_Strings[14]);
        boolean selected = cursor.getBooleanByName(TorraBex_Encrypted_Strings[15]);
        byte[] signature = cursor.getBlobByName(TorraBex_Encrypted_Strings[16]);
        
        Candidate entry = new Candidate(messageId, conversationID, flag, content, timestamp, messageType, candicate, dataType, signature);
        entry.setStarred(selected);
        if(labelName != null ) {
	        entry.addAttachment(new LabelEntry(labelName));
        }
        
        if(bindingName != null) {
        	entry.addAttachment(new Binding(bindingName));
        }
        // A Counter is attached only to starred rows.
        if(selected) {
        	entry.addAttachment(new Counter((byte) 0));
        }
        
        // A ConflictMarker needs both previous IDs; if either is null, no marker is added.
        if(prevMsgID != null && prevMsgCID != null) {
        	entry.addAttachment(new ConflictMarker(prevMsgID, prevMsgCID));
        }
        
        if(payloadSerialized != null) {
        	entry.addAttachment(new SerializedFilter(payloadSerialized));
        }
        
		if (parentID != null) {
			entry.addAttachment(new ChatMessageItem(parentID,
					cursor.getStringByName(TorraBex_Encrypted_Strings[17]),
					TorraBex_Encrypted_Strings[18],
					null, null, null, null));
        }
        
        String encoded_entryid = entry.getTitle();
        
        // Rows must arrive sorted so that equal titles are adjacent. A title that reappears after
        // a different one starts a fresh EntryCache, which replaces the earlier one in pageMap,
        // and the earlier rows are lost.
        if (currentEntry == null || !currentEntry.getName().equals(encoded_entryid)) {
        	if(currentEntry != null) {
        		// The finished group goes to the previous entry before switching, so no row lands
        		// in the wrong entry.
        		currentEntry.rebuildEntries(pending);
        		pending = new Vector();
        	}
        	// Create new entry
        	currentEntry = new EntryCache(encoded_entryid);
        	pageMap.put(encoded_entryid, currentEntry);
        }
        
        // The row joins the pending group of the entry chosen above, which may have just been
        // created.
        pending.add(entry);
        Enumeration en = ((Vector) entry.getAttachments()).elements();
        while(en.hasMoreElements()) {
        	Object o = en.nextElement();
        	if (o instanceof ChatMessageItem) {
        		// This is the same column as parentID, so the items are grouped by parent ID.
        		String key = cursor.getStringByName(TorraBex_Encrypted_Strings[11]);
        		List items = (List) itemsByKey.get(key);
        		// The first item for a key starts a new list. The put below stores the list either
        		// way.
        		if(items == null) {
        			items = new ArrayList();
        		}
        		items.add((ChatMessageItem) o);
        		itemsByKey.put(key, items);
        	}
        }
        // No later row arrives to flush the final group, so it is flushed here on the last row.
        if(cursor.isLast()) {
        	currentEntry.rebuildEntries(pending);
        	pageMap.put(encoded_entryid, currentEntry);
        }
    }
}
