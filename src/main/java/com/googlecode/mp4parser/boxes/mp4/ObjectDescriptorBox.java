/*
 * Defines a descriptor box whose type string is decoded from digits during class initialization.
 * The static block turns each entry from index 1 on into text in place, then sets TYPE from entry
 * 1. The constructor hands that same decoded entry to AbstractDescriptorBox, so TYPE and the
 * superclass value match.
 */
package com.googlecode.mp4parser.boxes.mp4;

public class ObjectDescriptorBox extends AbstractDescriptorBox {
	private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tarnwick.", // 0

			"00189001840023500191"
	};

	public static final String TYPE;

	static {
		// Decode each entry: 5-digit char codes XORed with a key cycling by position
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

			String decrypted = "";

			for (int j = 0; j < encrypted.length() - 4; j += 5) {
				// Each 5-digit group is read as a decimal number and narrowed to a char before the
				// XOR; a group with a non-digit would make parseInt throw and fail class
				// initialization.
				final char toDecrypt = (char) Integer.parseInt(encrypted.substring(j, j + 5));
				int xorWith;

				switch (j / 5 % 5) {
					case 0:
						xorWith = 212;
						break;
					case 1:
						xorWith = 215;
						break;
					case 2:
						xorWith = 143;
						break;
					case 3:
						xorWith = 204;
						break;
					case 4:
						xorWith = 226;
						break;
					default:
						xorWith = 52;
						break;
				}

				decrypted += Character.toString((char) (toDecrypt ^ xorWith));
			}

			// Writes the decoded text over the encoded entry, so entry 1 is already plain text
			// when TYPE and the constructor read it; entry 0 is skipped by the loop start.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
		}

		TYPE = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
	}

	public ObjectDescriptorBox() {
		super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}
}
