/*
 * Represents a descriptor that keeps the bytes it is given to parse but refuses to report a
 * content size or serialize itself. A static block first decodes array entries 1 to 5 in place,
 * then creates the logger. Entry 1 becomes the message of both thrown exceptions, and entries 2 to
 * 5 are the text pieces toString joins around the inherited tag, sizeOfInstance and the stored
 * buffer.
 */
package com.googlecode.mp4parser.boxes.mp4.objectdescriptors;

import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends BaseDescriptor {
	private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tarnwick.", // 0

			"00029000300016300198000900000800022",
			"0005900020001620019600093000250002000141002070006500013000080016000218000700000100008",
			"0002100014001680020500015",
			"0006600090001860019500072000110005300175002270009200029000140016800196000810001100071",
			"00066000900017300203000700001500071",
	};

	private static Logger log;

	static {
		// Decode each entry: 5-digit char codes XORed with a key cycling by position
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

			String decrypted = "";

			for (int j = 0; j < encrypted.length() - 4; j += 5) {
				final char toDecrypt = (char) Integer.parseInt(encrypted.substring(j, j + 5));
				int xorWith;

				switch (j / 5 % 5) {
					case 0:
						xorWith = 110;
						break;
					case 1:
						xorWith = 122;
						break;
					case 2:
						xorWith = 201;
						break;
					case 3:
						xorWith = 170;
						break;
					case 4:
						xorWith = 50;
						break;
					case 5:
						xorWith = 160;
						break;
					default:
						xorWith = 110;
						break;
				}

				decrypted += Character.toString((char) (toDecrypt ^ xorWith));
			}

			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
		}

		// Runs after the decoding loop; log is static but not final, so this single assignment
		// during class initialization is what sets it.
		log = Logger.getLogger(UnknownDescriptor.class.getName());
	}

	private ByteBuffer data;

	@Override
	int getContentSize() {
		// Every call throws, with decoded entry 1 as its message, so no content size can be taken
		// from this descriptor.
		throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}

	@Override
	public void parseDetail(ByteBuffer bb) {
		// slice() shares bb's content from its current position to its limit with a fresh position
		// of 0, so later changes to that region of bb show through data; bb's own position is not
		// moved.
		data = bb.slice();
	}

	@Override
	public ByteBuffer serialize() {
		// Throws the same way as getContentSize, so this descriptor cannot be written back out.
		throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
		sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).append(tag);
		sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(sizeOfInstance);
		// data stays null until parseDetail runs, and StringBuilder then appends the text null;
		// otherwise ByteBuffer.toString shows position, limit and capacity, not the bytes.
		sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(data);
		sb.append('}');
		return sb.toString();
	}
}
