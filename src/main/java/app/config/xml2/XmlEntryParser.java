package app.config.xml2;

import com.fenterex.imageutil.Base64Codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.ChatAddress;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Request that sends a list of chat addresses, grouping aliased addresses under their name,
 * and collects the addresses returned in the response.
 */
public final class XmlEntryParser extends XmlRequest {
    private static final String CREDITS_NOTICE = "TorraBex courtesy of Nightowl";
    private static final String ANTI_SKID_NOTICE =
            "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material " +
            "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Nightowl";
    private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Nightowl.", "001030017700233", "001020017700254000560009800112", "0010300191", "00112", "00037", "0010000191", "0010100161002480003700105", "001270018900246001090012100101002380022900051001130009600181", "0010800185002410005700099", "00081001720023700050001150009600177002490011900099000960018100239000350004800123001780018900047001160011700160002520011900098001130016500232000500009900096", "0011300166002390005600098", "00096001730023700050", "00099001810024400035", "001210018700249000620011800109", "00102001770025400056000980011200249002380005000100" };

    private List tasks;
    private List addresses;

    // Decodes the string table in place: each 5-digit group is a char XORed with a rotating key.
    static {
        // Entry 0 is kept as is; only entries from index 1 on are decoded.
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String encrypted = ENCODED_STRINGS[i];
            String decrypted = "";
            // Reads whole 5-digit groups only, so a trailing group shorter than five digits is
            // ignored.
            for (int j = 0; j < encrypted.length() - 4; j += 5) {
                char ch = (char)Integer.parseInt(encrypted.substring(j, j + 5));

                // The key cycles every five characters: character 0 uses the first key, character
                // 5 uses it again.
                int round = j / 5 % 5;
                int key;
                switch (round) {
                    case 0:
                        key = 0x14;
                        break;
                    case 1:
                        key = 0xd4;
                        break;
                    case 2:
                        key = 0x9d;
                        break;
                    case 3:
                        key = 0x57;
                        break;
                    case 4:
                        key = 0x10;
                        break;
                    case 5:
                        key = 0x55;
                        break;
                    default:
                        key = 0x14;
                        break;
                }

                decrypted += Character.toString((char)(ch ^ key));
            }

            ENCODED_STRINGS[i] = decrypted;
        }
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText(ENCODED_STRINGS[7]);
        w.writeRecord(ENCODED_STRINGS[9], ENCODED_STRINGS[8]);

        // A null task list still writes the opening and closing records, just with no addresses
        // between them.
        if (tasks != null) {
            // Only aliased addresses are collected here, keyed by name, so all aliases sharing a
            // name end up in one group.
            HashMap<String, ArrayList<ChatAddress>> map = new HashMap<>();
            for (ChatAddress addr2 : (List<ChatAddress>)tasks) {
                String id = addr2.getUser();
                if (addr2.getDomain() != null) {
                    ArrayList<ChatAddress> list = map.get(id);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(addr2);
                    map.put(id, list);
                }
            }

            // Addresses without an alias are written first and each stands on its own.
            for (final ChatAddress addr2 : (List<ChatAddress>)tasks) {
                if (addr2.getDomain() == null) {
                    writeAddress(addr2, w);
                }
            }

            // Groups come out in HashMap order, which is unspecified, while aliases within a group
            // keep their list order.
            for (Object key : map.keySet()) {
                String id = (String)key;
                ArrayList<ChatAddress> aliases = map.get(id);
                w.writeText(ENCODED_STRINGS[15]);
                w.writeRecord(ENCODED_STRINGS[6], id);
                for (ChatAddress addr2 : aliases) {
                    writeAddress(addr2, w);
                }
                w.writeLine(ENCODED_STRINGS[15]);
            }
        }
        w.writeLine(ENCODED_STRINGS[7]);
    }

    private static void writeAddress(ChatAddress addr, EncryptedReportWriter w) throws IOException {
        w.writeText(ENCODED_STRINGS[2]);
        // An alias takes precedence over the name, so an aliased entry is written without its
        // name. The group wrapper carries the name instead.
        if (addr.getDomain() != null) {
            w.writeRecord(ENCODED_STRINGS[3], addr.getDomain());
        } else {
            w.writeRecord(ENCODED_STRINGS[6], addr.getUser());
        }
        // A group address gets a fixed attribute, and any other address gets its key appended as
        // Base64 text.
        if (addr.isInitialized()) {
            w.writeRecord(ENCODED_STRINGS[4], ENCODED_STRINGS[5]);
        } else {
            w.appendText(Base64Codec.encode(addr.getBytes()));
        }
        w.writeLine(ENCODED_STRINGS[2]);
    }

    @Override
    protected final void readPayload(SecureXmlPullParser xpp) throws XmlPullParserException {
        // Rejects the response unless it opens with the same tag and attribute value that
        // writeBody sent.
        if (!xpp.isStartTag(ENCODED_STRINGS[7]) ||
            !ENCODED_STRINGS[8].equals(xpp.getAttributeValue(null, ENCODED_STRINGS[9]))) {
            throw new XmlPullParserException(ENCODED_STRINGS[10]);
        }
    }

    @Override
    protected final void readExtras(SecureXmlPullParser xpp) throws IOException, XmlPullParserException {
        xpp.requireStartTag(null, ENCODED_STRINGS[11]);
        while (!xpp.isEndTag(ENCODED_STRINGS[11])) {
            String id = xpp.getAttributeValue(null, ENCODED_STRINGS[12]);
            // The interval code records the result: 103 when the id attribute is absent, 201 and
            // 202 for the two known values.
            if (id == null) {
                setInterval(103);
                xpp.next();
            } else if (id.equals(ENCODED_STRINGS[13])) {
                setInterval(201);
                xpp.next();
            } else if (id.equals(ENCODED_STRINGS[14])) {
                setInterval(202);
                // Consumes elements up to the closing tag, collecting plain names and aliased
                // names.
                while (!xpp.isEndTag(ENCODED_STRINGS[11])) {
                    if (xpp.isStartTag(ENCODED_STRINGS[2])) {
                        addAddress(xpp.getAttributeValue(null, ENCODED_STRINGS[6]), null);
                    } else if (xpp.isStartTag(ENCODED_STRINGS[15])) {
                        String addr = xpp.getAttributeValue(null, ENCODED_STRINGS[6]);
                        // Every alias in a group is stored with the group's name, and plain
                        // entries get a null alias.
                        while(!xpp.isEndTag(ENCODED_STRINGS[15])) {
                            if (xpp.isStartTag(ENCODED_STRINGS[2])) {
                                String alias = xpp.getAttributeValue(null, ENCODED_STRINGS[3]);
                                addAddress(addr, alias);
                            }
                            xpp.next();
                        }
                    }
                    xpp.next();
                }
                setPayload(addresses);
            }
        }
    }

    public XmlEntryParser(List tasks) {
        // Static initialisation has already decoded the table before this super call reads entry
        // 1.
        super(null, ENCODED_STRINGS[1]);
        this.tasks = tasks;
        this.addresses = new ArrayList();
    }

    private void addAddress(String addr, String alias) {
        ChatAddress address = new ChatAddress(addr, alias, null);
        addresses.add(address);
    }

}
