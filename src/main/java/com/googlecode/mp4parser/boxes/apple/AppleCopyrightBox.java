/*
 * Defines a box whose only behavior is to hand a fixed string to its Utf8AppleDataBox parent. A
 * static block rebuilds that string from a 20-digit code, one character per 5-digit group.
 */
package com.googlecode.mp4parser.boxes.apple;

public class AppleCopyrightBox extends Utf8AppleDataBox {
    /**
     * The static block must stay below this declaration, because static initializers run in
     * textual order and the array has to exist before its entries are rewritten.
     */
    private static final String[] ENCRYPTED_STRINGS = new String[] {
		"Only skids can't get plaintext. Credits to Quillmark.",
		"00136001730009700045"
	};

	// Decodes every entry after the first in place: 5-digit groups XORed with a rotating key
	static {
		for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
			String encoded = ENCRYPTED_STRINGS[index];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The group index is pos/5 modulo 5, so pos 5 is group 1 and uses key 221, while
				// pos 0 falls to the default key 235.
				switch (pos / 5 % 5) {
					case 1:
						key = 221;
						break;
					case 2:
						key = 19;
						break;
					case 3:
						key = 89;
						break;
					case 4:
						key = 115;
						break;
					case 5:
						key = 197;
						break;
					default:
						key = 235;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			ENCRYPTED_STRINGS[index] = decoded;
		}
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark"; 
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public AppleCopyrightBox() {
        super(ENCRYPTED_STRINGS[1]);
    }
}
