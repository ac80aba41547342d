/*
 * Holds a FilterState and moves it to and from Base64 text of its serialized bytes. The nested
 * Parser reads one XML element whose text is that Base64 string and writes the same element back.
 * A state written by countBytes can therefore be rebuilt by parseFilter through the String
 * constructor. Both constructors pass the same fixed arguments to ConversationFilter.
 */
package kik.app.auth.session;

import app.auth.session.ByteCountingReader;
import app.cache.entry.ConversationFilter;

import com.fenterex.model.conversation.filters.FilterState;
import com.fenterex.imageutil.Base64Codec;

import java.io.IOException;

import kik.pikik2ghl.chat.activity.IntroActivity;
import app.crypto2.SerializationHelper;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;

import org.xmlpull.v1.XmlPullParserException;

public class SerializedFilter extends ConversationFilter {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	private FilterState state;

	/**
	 * If the input is null, or deserialization throws IOException, state stays null rather than
	 * failing, and getState then returns null.
	 */
	public SerializedFilter(String string) {
		super(13, true, false);
		if (string != null) {
			try {
				state = (FilterState) SerializationHelper.deserialize(Base64Codec.decode(string),
						FilterState.class);
			} catch (IOException e) {
			}
		}
	}

	public SerializedFilter(FilterState filterState) {
		super(13, true, false);
		state = filterState;
	}

	public final FilterState getState() {
		return state;
	}

	/**
	 * This calls IntroActivity.trackFirstLaunch before encoding. The Parser's countBytes encodes
	 * the state directly and does not make this call.
	 */
	public final String toEncodedString() {
		IntroActivity.trackFirstLaunch();
		return Base64Codec.encode(SerializationHelper.serialize(state));
	}

	public static class Parser implements FilterParser, ByteCountingReader {
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
		/**
		 * Only entry 1, the element name, is used after decoding. Entry 0 stays as written.
		 */
		private static final String[] TorraBex_Encrypted_Strings = {
				"Only skids can't get plaintext. Credits to Quillfox.", "0021600121"};

		static {
			// Every entry after the first is a run of five-digit codes, each XORed with a key chosen by its position.
			for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
				String encoded = TorraBex_Encrypted_Strings[index];
				String decoded = "";
				// Only whole five-digit groups are read. Each parsed number is XORed with a key
				// picked by group index, 170 for group 0 and 16 for group 1, and the keys cycle
				// every five groups.
				for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
					char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
					int key;
					switch (pos / 5 % 5) {
						case 1:
							key = 16;
							break;
						case 2:
							key = 67;
							break;
						case 3:
							key = 167;
							break;
						case 4:
							key = 132;
							break;
						case 5:
							key = 31;
							break;
						default:
							key = 170;
							break;
					}
					decoded = decoded + Character.toString((char) (key ^ c));
				}
				TorraBex_Encrypted_Strings[index] = decoded;
			}
		}

		@Override
		public final ConversationFilter parseFilter(SecureXmlPullParser parser) throws IOException,
				XmlPullParserException {
			if (parser.isStartTag(TorraBex_Encrypted_Strings[0x1])) {
				// nextText supplies the element's text, which the String constructor
				// Base64-decodes and deserializes.
				return new SerializedFilter(parser.nextText());
			}
			return null;
		}

		@Override
		public final long countBytes(EncryptedReportWriter xml, ConversationFilter filter) throws IOException {
			// A null filter writes nothing, and any other ConversationFilter type throws
			// ClassCastException.
			SerializedFilter serializedFilter = (SerializedFilter) filter;
			if (serializedFilter != null) {
				xml.writeText(TorraBex_Encrypted_Strings[0x1]);
				// The state is encoded the same way toEncodedString does, so parseFilter can read
				// it back.
				xml.appendText(Base64Codec.encode(SerializationHelper
						.serialize(serializedFilter.getState())));
				xml.writeLine(TorraBex_Encrypted_Strings[0x1]);
			}
			// Returns 0 whether or not the element was written.
			return 0L;
		}
	}
}
