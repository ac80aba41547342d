package com.fenterex.cache2;

import java.util.Hashtable;

import app.model.Contact;

/**
 * Collects contacts into the caller's Hashtable, keyed by JID. The table is shared with the
 * caller, not copied.
 */
final class CacheEntryStore implements ColumnIndexCursor.Visitor {
	
	final boolean enabled;
	final SqlItemStore key;
	final Hashtable map;

	CacheEntryStore(SqlItemStore backingTable, boolean cacheEnabled, Hashtable map) {
		this.key = backingTable;
		this.enabled = cacheEnabled;
		this.map = map;
	}

	@Override
	public final void onRow(Object row) {
		final MessageCursor index = (MessageCursor)row;
		// The record is read before the filter, so rows that are skipped are still read.
		final Contact model = index.readRecord();
		if (!this.enabled || index.getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
			// A later row with the same JID replaces the earlier one. Hashtable.put throws
			// NullPointerException on a null JID or record.
			this.map.put(model.getJidString(), model);
		}
	}

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
	{
		"Only skids can't get plaintext. Credits to Marlow.",
		"0006100176000640005700064000590018200111"
	};
    
    // Decodes every entry after the first in place
    static {
    	for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
    		final String encString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
    		String output = "";
    		// Decodes the column name five digits per char, cycling through five position keys.
    		for (int j = 0; j < encString.length() - 4; j += 5) {
    			char encChar = (char)(int)Integer.valueOf(encString.substring(j, j + 5));
    			int key = 1;
    			
    			final int decKey = ((j / 5) % 5);
    			switch (decKey) {
    			case 0: {
    				key = 84;
    				break;
    			}
    			case 1: {
    				key = 195;
    				break;
    			}
    			case 2: {
    				key = 31;
    				break;
    			}
    			case 3: {
    				key = 94;
    				break;
    			}
    			case 4: {
    				key = 50;
    				break;
    			}
    			case 5: {
    				key = 39;
    				break;
    			}
    			}
    			
    			final char plainChar = (char)(encChar ^ key);
    			output += Character.toString(plainChar);
    		}
    		
    		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = output;
    	}
    }
}
