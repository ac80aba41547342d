package com.fenterex.cache2;

public final class RepeatedSegments {
	/**
	 * count must be at least 1. With 0 the capacity is -1 and StringBuilder throws
	 * NegativeArraySizeException.
	 */
	public static String build(int count) {
		// Entry 1 decodes to one char and entry 2 to two, so the length is 2*count-1. For count 3
		// the capacity is 5, matching 1 + 2 + 2.
		StringBuilder builder = new StringBuilder((count << 1) - 1);
		
		builder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
		
		for (int index = 1; index < count; index++) {
			builder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
		}
		
		return builder.toString();
	}
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
	{
		"Only skids can't get plaintext. Credits to Marlow.",
		"00121",
		"0010600026"
	};
    
    // Decodes every entry after the first in place
    static {
    	for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
    		final String encString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
    		String output = "";
    		// Each five-digit group becomes one char, XORed with a key picked by group index mod
    		// 5. Leftover digits fewer than five are dropped.
    		for (int j = 0; j < encString.length() - 4; j += 5) {
    			char encChar = (char)(int)Integer.valueOf(encString.substring(j, j + 5));
    			int key = 1;
    			
    			final int decKey = ((j / 5) % 5);
    			switch (decKey) {
    			case 0: {
    				key = 70;
    				break;
    			}
    			case 1: {
    				key = 37;
    				break;
    			}
    			case 2: {
    				key = 151;
    				break;
    			}
    			case 3: {
    				key = 125;
    				break;
    			}
    			case 4: {
    				key = 181;
    				break;
    			}
    			case 5: {
    				key = 79;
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
