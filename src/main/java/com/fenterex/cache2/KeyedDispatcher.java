/*
 * Applies database rows to chat items, as a ColumnIndexCursor visitor. For each row it reads a
 * string column from the RowCursor, looks up the list of ChatMessageItem stored under that value
 * in buckets, and calls applyRow for every item in the list. The last key and its list are kept
 * between calls, so consecutive rows with the same key need only one map lookup.
 */
package com.fenterex.cache2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kik.app.model.chat.ChatMessageItem;

final class KeyedDispatcher implements ColumnIndexCursor.Visitor
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox", Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String[] TorraBex_Encrypted_Strings = { "Only skids can't get plaintext. Credits to Quillfox.", "00075001920004500245000530007000219000280023200052" };
	final SqlCacheStore key;
	/**
	 * Maps a key-column value to the items that a row with that value is applied to; this class
	 * only reads it.
	 */
	final Map buckets;
	List items;
	String lastKey;

	// Decodes the string table in place: 5-digit groups, each XORed with a rotating key.
	static
	{
		int local2;
		int local3;
		String pair;
		String fullAss [];
		String decodedString;
		int charCode;
		int magicNumber;
		fullAss = KeyedDispatcher.TorraBex_Encrypted_Strings;
		local2 = 1;
		// Starts at index 1, so entry 0 is never changed.
		while(local2 < fullAss.length)
		{
			pair = fullAss[local2];
			decodedString = "";
			for(local3 = 0; local3 < pair.length() - 4; local3 += 4)
			{
				// The post-increment inside substring plus the update step of 4 advance the index
				// by 5, so each step reads one 5-digit group; a trailing group shorter than 5
				// digits is dropped.
				charCode = Integer.parseInt(pair.substring(local3++, local3 + 4));
				switch((local3 / 5 % 5))
				{
					case 1: magicNumber = 0xaf;break;
					case 2: magicNumber = 0x43;break;
					case 3: magicNumber = 0x81;break;
					case 4: magicNumber = 0x50;break;
					case 5: magicNumber = 0x3e;break;
					default: magicNumber = 0x28;break;
				}
				decodedString += java.lang.Character.toString((char)(charCode ^ magicNumber));
			}
			fullAss[local2] = decodedString;
			local2++;
		}
	}

	KeyedDispatcher(SqlCacheStore key, Map buckets)
	{
		this.key = key;
		this.buckets = buckets;
		items = null;
		lastKey = null;
	}

	@Override
	public final void onRow(Object source)
	{
		RowCursor c = (RowCursor)source;
		String jid = c.getStringByName(KeyedDispatcher.TorraBex_Encrypted_Strings[1]);
		// Lookup is redone when nothing is cached or the key changed. A key with no bucket leaves
		// items null, so the next row looks up again even if its key is the same.
		if(items == null || !jid.equals(lastKey))
		{
			items = (List)buckets.get(jid);
			lastKey = jid;
		}
		// Rows whose key has no bucket change nothing.
		if(items != null)
		{
			ChatMessageItem it;
			for (Iterator iter = items.iterator(); iter.hasNext();) {
			    it = (ChatMessageItem) iter.next();
			    c.applyRow(it);
			}
		}
	}
}
