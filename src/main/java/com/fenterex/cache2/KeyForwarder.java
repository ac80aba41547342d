package com.fenterex.cache2;

import com.fenterex.async.ConversationsBaseRowHandler;

final class KeyForwarder extends ConversationsBaseRowHandler {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";

	final StorageManager handler;
	
	KeyForwarder(StorageManager ins) {
		handler = ins;
	}
	
	@Override
	public final void accept(Object context, Object param) {
		final int jobsLeft = (int)param;
		// Only counts below 58 run the statements. Anything else makes this call do nothing.
		if (jobsLeft < 58) {
			// The second entry's encoded digits begin with all of the first's. Keys depend only on
			// position, so the second statement starts with the first one's text.
			handler.imageLoader.getStore().openSession().execute(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
			// The store and session are fetched separately for each statement, and the statements
			// always run in array order.
			handler.imageLoader.getStore().openSession().execute(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
		}
	}
	

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
	{
		"Only skids can't get plaintext. Credits to Marlow.",
		"001910015400039002170014000132001400002700220001380017100167000300019500132001530013400014",
		"001910015400039002170014000132001400002700220001380017100167000300019500132001530013400014001470016900135001750005900227001660013600166"
	};
    
    // Decodes every entry after the first in place
    static {
    	for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
    		final String encString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
    		String output = "";
    		for (int j = 0; j < encString.length() - 4; j += 5) {
    			char encChar = (char)(int)Integer.valueOf(encString.substring(j, j + 5));
    			int key = 1;
    			
    			final int decKey = ((j / 5) % 5);
    			switch (decKey) {
    			case 0: {
    				key = 210;
    				break;
    			}
    			case 1: {
    				key = 227;
    				break;
    			}
    			case 2: {
    				key = 119;
    				break;
    			}
    			case 3: {
    				key = 176;
    				break;
    			}
    			case 4: {
    				key = 239;
    				break;
    			}
    			case 5: {
    				key = 185;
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
