/*
 * Builds and parses a request whose body is one fixed element that holds repeated child elements,
 * taking every element and attribute name from a string table that the static block fills in. The
 * lists given to the constructor are only read by writeBody. writeBody emits one child per tag
 * name and then one per text value. readPayload checks the opening element, walks parser events
 * until that element closes, and turns each matching child's text into a ChatAddress in entries.
 * Java runs the static block before any constructor, so the table is ready whenever these methods
 * use it.
 */
package app.config.xml2;

import com.fenterex.imageutil.Base64Codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.model.ChatAddress;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;

import org.xmlpull.v1.XmlPullParserException;

public final class MarkupDocument extends XmlRequest {
    /**
     * The static block rewrites this table in place; it starts at index 1, so entry 0 is never
     * changed, and no shown method reads it.
     */
    private static final String[] ENCRYPTED_STRINGS;
    private List tagNames;
    private List textValues;
    private List entries;

    /**
     * Each non-null argument becomes a one-element list. A null argument leaves that list null,
     * and writeBody then skips the matching group.
     */
    public MarkupDocument(String singleTag, String singleText) {
        this(singleTag == null ? null : Arrays.asList(singleTag),
                singleText == null ? null : Arrays.asList(singleText));
    }

    private MarkupDocument(List tagNames, List textValues) {
        super(null, ENCRYPTED_STRINGS[1]);
        this.tagNames = tagNames;
        this.textValues = textValues;
        // entries starts empty, only readPayload adds to it, and getEntries returns this same
        // list.
        this.entries = new ArrayList();
    }

    @Override
    protected final void writeBody(EncryptedReportWriter writer)
            throws IOException {
        writer.writeText(ENCRYPTED_STRINGS[2]);
        writer.writeRecord(ENCRYPTED_STRINGS[4], ENCRYPTED_STRINGS[3]);

        // Each tag is written between a writeText and a writeLine of entry 6, with the tag as the
        // value of the entry-7 record.
        if (tagNames != null) {
            for (Iterator i = tagNames.iterator(); i.hasNext();) {
                String tag = (String) i.next();
                writer.writeText(ENCRYPTED_STRINGS[6]);
                writer.writeRecord(ENCRYPTED_STRINGS[7], tag);
                writer.writeLine(ENCRYPTED_STRINGS[6]);
            }
        }

        if (textValues != null) {
            for (Iterator i = textValues.iterator(); i.hasNext();) {
                String text = (String) i.next();
                writer.writeText(ENCRYPTED_STRINGS[8]);
                writer.writeRecord(ENCRYPTED_STRINGS[7], text);
                writer.writeLine(ENCRYPTED_STRINGS[8]);
            }
        }

        writer.writeLine(ENCRYPTED_STRINGS[2]);
    }

    @Override
    protected final void readPayload(SecureXmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Fails unless the parser is on the entry-2 start tag and its entry-4 attribute equals
        // entry 3, the same pair writeBody writes; otherwise it throws with entry 5 as the
        // message.
        if (!parser.isStartTag(ENCRYPTED_STRINGS[2])
                || !ENCRYPTED_STRINGS[3].equals(
                        parser.getAttributeValue(null, ENCRYPTED_STRINGS[4]))) {
            throw new XmlPullParserException(ENCRYPTED_STRINGS[5]);
        }

        while (!parser.isEndTag(ENCRYPTED_STRINGS[2])) {
            if (parser.isStartTag(ENCRYPTED_STRINGS[6])) {
                String tag = parser.getAttributeValue(null,
                        ENCRYPTED_STRINGS[7]);
                addEntry(tag, null, parser);
            }

            else if (parser.isStartTag(ENCRYPTED_STRINGS[8])) {
                String tag = parser.getAttributeValue(null,
                        ENCRYPTED_STRINGS[7]);
                while (!parser.isEndTag(ENCRYPTED_STRINGS[8])) {
                    if (parser.isStartTag(ENCRYPTED_STRINGS[6])) {
                        String text = parser.getAttributeValue(null,
                                ENCRYPTED_STRINGS[9]);
                        addEntry(tag, text, parser);
                    }
                    parser.next();
                }
            }

            parser.next();
        }
    }

    private void addEntry(String tag, String text, SecureXmlPullParser parser)
            throws IOException, XmlPullParserException {
        // nextText reads the element's text content, which is then passed to Base64Codec.decode
        // with 16 before being stored.
        String base64Hash = parser.nextText();
        entries.add(new ChatAddress(tag, text, Base64Codec.decode(base64Hash, 16)));
    }

    public final List getEntries() {
        return entries;
    }

    static {
        int index = 1;
        ENCRYPTED_STRINGS = new String[] {
            "Only skids can't get plaintext. Credits to Tanager.",
            "000780010400011",
            "0008800120000260000600021",
            "000660010000020000780000500088000550000700016000130009300108",
            "0008100096000190002600031",
            "00108001170001500017000150009300104000270008400031000930010800013000000007600070001070009500012000080007200121000300008400030000760012400010000170003100093",
            "000910010400028000270003000077",
            "0008900102",
            "00091001040002800027000300007700032000120001700024",
            "0009000102"
        };
        // Entries from index 1 on are 5-digit character codes, each XOR'd with a key chosen by its position
        for (; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            // The bound length minus 4 keeps substring(pos, pos + 5) in range. Trailing digits
            // that do not fill a group of five are dropped, so a 25-digit entry gives exactly five
            // characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key repeats every five groups: group 2 (pos 10) uses 127, and group 5 (pos
                // 25) goes back to the default key 41.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 116;
                        break;
                    case 4:
                        key = 108;
                        break;
                    case 5:
                        key = 129;
                        break;
                    default:
                        key = 41;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            // The decoded text replaces the encoded entry, so the constructors and methods read
            // the plain values.
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }
}
