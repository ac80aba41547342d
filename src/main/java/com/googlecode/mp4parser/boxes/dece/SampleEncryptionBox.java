/*
 * Defines a box type whose identifying string is rebuilt from a digit-encoded array entry when the
 * class initializes. The static block decodes each entry from index 1 in place, then copies entry
 * 1 into TYPE. The constructor passes the same entry to the superclass, and class initialization
 * always finishes before any constructor runs, so both readers see decoded text.
 */
package com.googlecode.mp4parser.boxes.dece;

import com.googlecode.mp4parser.boxes.AbstractSampleEncryptionBox;

public class SampleEncryptionBox extends AbstractSampleEncryptionBox {
	private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tarnwick.", // 0

			"00144001680001100201"
	};

	public static final String TYPE;

	static {
		// Decode each entry: 5-digit char codes XORed with a key cycling by position
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

			String decrypted = "";

			// Walks whole 5-digit groups only; the bound length - 4 stops before a tail shorter
			// than five digits, so substring never overruns.
			for (int j = 0; j < encrypted.length() - 4; j += 5) {
				final char toDecrypt = (char) Integer.parseInt(encrypted.substring(j, j + 5));
				int xorWith;

				// The key is picked by group number mod 5, so groups 0 and 5 share a key; for
				// example the group at j = 30 is group 6 and takes the case 1 key.
				switch (j / 5 % 5) {
					case 0:
						xorWith = 227;
						break;
					case 1:
						xorWith = 205;
						break;
					case 2:
						xorWith = 101;
						break;
					case 3:
						xorWith = 170;
						break;
					case 4:
						xorWith = 239;
						break;
					default:
						xorWith = 50;
						break;
				}

				decrypted += Character.toString((char) (toDecrypt ^ xorWith));
			}

			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
		}

		TYPE = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
	}

	public SampleEncryptionBox() {
		super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}
}
