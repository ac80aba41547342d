/*
 * Defines a box that passes a fixed string to its AppleVariableSignedIntegerBox parent. A static
 * block rebuilds that string from a 20-digit code, four 5-digit groups giving four characters. The
 * constructor sits below the block, but class initialization completes before any instance is
 * built.
 */
package com.googlecode.mp4parser.boxes.apple;

public class AppleCompilationBox extends AppleVariableSignedIntegerBox {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark"; 
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	/**
	 * The static block must stay below this declaration, because static initializers run in
	 * textual order and the array has to exist before its entries are rewritten.
	 */
	private static final String[] ENCRYPTED_STRINGS = new String[] {
		"Only skids can't get plaintext. Credits to Quillmark.",
		"00182000920000700067"
	};

	// Decodes every entry after the first in place: 5-digit groups XORed with a rotating key
	static {
		for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
			String encoded = ENCRYPTED_STRINGS[index];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The group index is pos/5 modulo 5, so pos 15 is group 3 and uses key 47, while
				// pos 0 falls to the default key 213.
				switch (pos / 5 % 5) {
					case 1:
						key = 44;
						break;
					case 2:
						key = 110;
						break;
					case 3:
						key = 47;
						break;
					case 4:
						key = 186;
						break;
					case 5:
						key = 70;
						break;
					default:
						key = 213;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			ENCRYPTED_STRINGS[index] = decoded;
		}
	}
    public AppleCompilationBox() {
        super(ENCRYPTED_STRINGS[1]);
    }
}
