/*
 * Reads and writes a boolean flag filter as one XML element with one attribute. parseFilter turns
 * a matching start tag into a FlagFilter, and countBytes writes a FlagFilter back out as that
 * element. Both take the element name, attribute name and values from TorraBex_Encrypted_Strings,
 * which the static block decodes once at class load.
 */
package kik.app.auth.session;

import app.auth.session.ByteCountingReader;
import app.cache.entry.ConversationFilter;

import java.io.IOException;

import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;
import app.cache.entry.FlagFilter;
public class AttributeFilterParser implements FilterParser, ByteCountingReader {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	@Override
	public final ConversationFilter parseFilter(SecureXmlPullParser parser) {
		if (parser.isStartTag(TorraBex_Encrypted_Strings[0x1])) {
			// The flag is true only when the attribute equals entry 2. A missing attribute, or any
			// other value such as entry 4 written for a disabled flag, reads back as false.
			return new FlagFilter(TorraBex_Encrypted_Strings[0x2].equals(parser.getAttributeValue(null, TorraBex_Encrypted_Strings[0x3])));
		} else {
			return null;
		}
	}

	/**
	 * Entry 0 is never decoded or read. Entries 1 to 4 hold encoded text until the static block
	 * replaces them.
	 */
	private static final String[] TorraBex_Encrypted_Strings = {
			"Only skids can't get plaintext. Credits to Quillfox.", "00190001330007000118", "00233", "0017700154", "00232"};

	static {
		// Every entry after the first is a run of five-digit codes, each XORed with a key chosen by its position.
		for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
			String encoded = TorraBex_Encrypted_Strings[index];
			String decoded = "";
			// Only whole five-digit groups are read: a ten-character entry gives groups at 0 and
			// 5, and any tail shorter than five is ignored.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The key cycles by group index: group 0 uses 216, group 1 uses 233, and group 5
				// wraps back to 216.
				switch (pos / 5 % 5) {
					case 1:
						key = 233;
						break;
					case 2:
						key = 39;
						break;
					case 3:
						key = 17;
						break;
					case 4:
						key = 52;
						break;
					case 5:
						key = 191;
						break;
					default:
						key = 216;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			TorraBex_Encrypted_Strings[index] = decoded;
		}
	}

	@Override
	public final long countBytes(EncryptedReportWriter xml, ConversationFilter filter) throws IOException {
		// A null filter writes nothing, and a filter of another type throws ClassCastException.
		FlagFilter at = (FlagFilter) filter;
		if (at != null) {
			boolean v = at.isEnabled();
			xml.writeText(TorraBex_Encrypted_Strings[0x1]);
			String string = v ? TorraBex_Encrypted_Strings[0x2] : TorraBex_Encrypted_Strings[0x4];
			xml.writeRecord(TorraBex_Encrypted_Strings[0x3], string);
			xml.writeLine(TorraBex_Encrypted_Strings[0x1]);
		}
		// Returns 0 whether or not anything was written.
		return 0L;
	}
}
