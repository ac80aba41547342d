package app.config.xml2;

import java.io.IOException;

import app.error.UuidGenerator;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;
import app.error.ReportHandler;

import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlRequest extends TimedTask {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
	private static final String[] TorraBex_Encrypted_Strings;

	protected String responseId;

	protected String authToken;
	protected String accountName;

	// Decodes the obfuscated string table once at class load; entry 0 is left as is.
	static {
		int index = 1;
		TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillmoss.",
				"0019200102", "0022100120", "00221001100006400041", "0019200115", "002020009900067",
				"0025400101000950003400117001370012600065001080012300205", "002190011400067000570012600221",
				"0020400101000660003500096",
				"0023800120000680010800103001990012400094000350010100199000550008900061000500022100110000640004100060"};
		for (; index < TorraBex_Encrypted_Strings.length; index++) {
			String encoded = TorraBex_Encrypted_Strings[index];
			String decoded = "";
			int next;
			// Each character takes five decimal digits; next is offset + 3, so each pass advances
			// offset by 5, and the bound stops on a trailing partial group.
			for (int offset = 0; offset < encoded.length() - 4; offset = next + 1 + 1) {
				char value = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
				int partial = offset + 1;
				int key;
				// The key cycles by group index: offset 10 is group 2, which uses key 48.
				switch (offset / 5 % 5) {
					case 1:
						key = 23;
						break;
					case 2:
						key = 48;
						break;
					case 3:
						key = 76;
						break;
					case 4:
						key = 18;
						break;
					case 5:
						key = 236;
						break;
					default:
						key = 169;
						break;
				}
				next = partial + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			TorraBex_Encrypted_Strings[index] = decoded;
		}
	}

	@Override
	public final boolean canUseClock() {
		return true;
	}

	@Override
	public void handle(EncryptedReportWriter writer) throws IOException {
		writer.writeText(TorraBex_Encrypted_Strings[1]);
		if ((authToken != null)) {
			writer.writeRecord(TorraBex_Encrypted_Strings[2], authToken);
		}

		if ((accountName != null)) {
			writer.writeRecord(TorraBex_Encrypted_Strings[3], accountName);
		}

		writer.writeRecord(TorraBex_Encrypted_Strings[4], responseId);

		// shouldRetry returns false unless overridden, so the clock origin is written only by
		// subclasses that opt in.
		if (hasClock && shouldRetry()) {
			writer.writeRecord(TorraBex_Encrypted_Strings[5], Long.toString(clockOrigin));
		}

		writeBody(writer);
		// Closes the element opened above; writeBody output must fall between the two.
		writer.writeLine(TorraBex_Encrypted_Strings[1]);
		writer.finish();

	}

	public final void readFrom(SecureXmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.requireStartTag(null, TorraBex_Encrypted_Strings[1]);
		final String responseId = parser.getAttributeValue(null, TorraBex_Encrypted_Strings[4]);
		// The expected id is set in the constructor, so a missing attribute fails equals and is
		// rejected here, before the status is read and outside the scheduling catch.
		if ((!(this.responseId.equals(responseId)))) {
			throw new XmlPullParserException(TorraBex_Encrypted_Strings[6]);
		}

		try {
			final String status = parser.getAttributeValue(null, TorraBex_Encrypted_Strings[3]);
			if (status.equals(TorraBex_Encrypted_Strings[7])) {
				parser.nextTag();
				if (!(parser.isEndTag(TorraBex_Encrypted_Strings[1]))) {
					readPayload(parser);
				}

				setState(2);
			} else {
				if ((status.equals(TorraBex_Encrypted_Strings[8]))) {
					parser.nextTag();
					if (!(parser.isEndTag(TorraBex_Encrypted_Strings[1]))) {
						// 103 marks a failure element with children, 105 an empty one.
						setInterval(103);
						readExtras(parser);
					} else {
						setInterval(105);
					}

					setState(3);
				} else {
					final XmlPullParserException exception = new XmlPullParserException(
							TorraBex_Encrypted_Strings[9]);
					throw exception;
				}
			}
		} catch (XmlPullParserException e) {
			// Parse and read failures are passed to schedule with a code and then rethrown, so the
			// caller still sees the original exception.
			schedule(106, e);
			throw e;
		} catch (IOException e) {
			schedule(107, e);
			throw e;
		}
		// Event type 3 is END_TAG, so this skips forward to the matching closing element however
		// much the readers consumed, leaving the parser past this request.
		while (((!((parser.getEventType() == 3))) || (!(TorraBex_Encrypted_Strings[1].equals(parser
				.getName()))))) {
			parser.next();
		}
	}

	protected abstract void writeBody(EncryptedReportWriter writer)
			throws IOException;

	protected abstract void readPayload(SecureXmlPullParser parser)
			throws IOException, XmlPullParserException;

	protected void readExtras(SecureXmlPullParser parser) throws IOException,
			XmlPullParserException {
	}

	protected boolean shouldRetry() {
		return false;
	}

	/**
	 * The id of the reply the parser stands on, or null when it is not a reply.
	 */
	public static String replyId(SecureXmlPullParser parser) {
		return TorraBex_Encrypted_Strings[1].equals(parser.getName()) ? parser.getAttributeValue(null, TorraBex_Encrypted_Strings[4]) : null;
	}

	@Override
	public final String describe() {
		return responseId;
	}

	public XmlRequest(ReportHandler handler, String accountName) {
		super(handler);

		this.accountName = accountName;
		// Every instance gets a fresh id, which readFrom requires the response to echo back.
		responseId = UuidGenerator.generate();
		authToken = null;
		setTimeout(15000L);
	}
}
