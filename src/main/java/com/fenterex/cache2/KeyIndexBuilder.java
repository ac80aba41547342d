package com.fenterex.cache2;

import java.util.Hashtable;

import app.model.SessionInfo;

final class KeyIndexBuilder implements ColumnIndexCursor.Visitor {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
	private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Quorvel.","000910016300070","0008800185001250002900164000690017500070","00068001640007900005001650008400149000860002500188000840018500086000170018800065","0008800185001250002000184000670019000091"};
	// Decodes the strings in place: five digits per char, XORed with a key that repeats every five chars
	static {
		// Entry 0 is left as it is. Each five-digit group becomes one char, XORed with key slot
		// (group mod 5); any incomplete trailing group is dropped.
		for(int i=1;i<TorraBex_Encrypted_Strings.length;++i) {
			String s = "";
			for(int j=0;j<TorraBex_Encrypted_Strings[i].length()-4;j+=5) {
				char c = (char) Integer.parseInt(TorraBex_Encrypted_Strings[i].substring(j,j+5));
				switch((j/5)%5){
					case 0 : c=(char) (c ^ 49);break;
					case 1 : c=(char) (c ^ 202);break;
					case 2 : c=(char) (c ^ 34);break;
					case 3 : c=(char) (c ^ 112);break;
					case 4 : c=(char) (c ^ 209);break;
					case 5 : c=(char) (c ^ 201);break;
				}
				s += Character.toString(c);
			}
			TorraBex_Encrypted_Strings[i] = s;
		}
	}
    final SessionTable cursor;
    final Hashtable entriesByKey;
    
    KeyIndexBuilder(SessionTable cursor, Hashtable entriesByKey) {
        this.cursor = cursor;
        this.entriesByKey = entriesByKey;
    }
    
    @Override
    public final void onRow(Object item) {
    	RecordCursor c = (RecordCursor)item;
        // A null row, or a cursor positioned past the end, adds nothing to the map.
        if (c != null) {
            SessionInfo s = null;
            if(!c.isAfterLast()) {
                s = new SessionInfo(c.getStringByName(TorraBex_Encrypted_Strings[1]), c.getBooleanByName(TorraBex_Encrypted_Strings[2]), c.getLongByName(TorraBex_Encrypted_Strings[3]), c.getBooleanByName(TorraBex_Encrypted_Strings[4]));
                // Entries are keyed by label, so a later row with the same label replaces the
                // earlier one.
                this.entriesByKey.put(s.getLabel(), s);
            }
        }
    }
}
