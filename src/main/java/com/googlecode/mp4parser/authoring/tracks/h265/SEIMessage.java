/*
 * Reads the header of one SEI message from a bit reader. It adds up the payload type from 0xFF
 * extension bytes, consumes the payload size bytes, and prints the type to standard error after a
 * prefix. A static block rebuilds that prefix from a 60-digit code when the class is initialized,
 * one character per 5-digit group. That happens before any constructor runs.
 */
package com.googlecode.mp4parser.authoring.tracks.h265;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BitReaderBuffer;

public class SEIMessage {
    public SEIMessage(BitReaderBuffer bs) {
        int payloadType = 0;
        int lastPayloadTypeByte;
        // Each 0xFF byte adds 255 and the first other byte ends the loop, so bytes FF FF 05 give
        // 510 plus 5, a printed type of 515.
        while ((lastPayloadTypeByte = bs.readBits(8)) == 0xff) {
            payloadType += 255;
        }

        // payload size bytes are skipped
        int payloadSizeByte = bs.readBits(8);
        // Stops at the first byte other than 0xFF, which leaves the reader just past the size
        // field.
        while (payloadSizeByte == 0xff) {
            payloadSizeByte = bs.readBits(8);
        }

        System.err.println(ENCRYPTED_STRINGS[1] + (payloadType + lastPayloadTypeByte));
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark"; 
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String[] ENCRYPTED_STRINGS = new String[] {
		"Only skids can't get plaintext. Credits to Quillmark.",
		"001980010900045002410025200215001040000000228002270021100044"
	};

	// Decodes every entry after the first in place: 5-digit groups XORed with a rotating key
	static {
		for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
			String encoded = ENCRYPTED_STRINGS[index];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The group index is pos/5 modulo 5, so pos 10 is group 2 with key 84, and group 0
				// falls to the default 182.
				switch (pos / 5 % 5) {
					case 1:
						key = 12;
						break;
					case 2:
						key = 84;
						break;
					case 3:
						key = 157;
						break;
					case 4:
						key = 147;
						break;
					case 5:
						key = 37;
						break;
					default:
						key = 182;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			ENCRYPTED_STRINGS[index] = decoded;
		}
	}
}
