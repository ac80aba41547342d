package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;

/**
 * Looks up to 50 users by jid at once (the roster manager's batches): {@code <users><u jid=/>...</users>};
 * the reply's {@code <users>} holds one {@code <item jid= name= username= bio=>} per user found.
 */
public final class ManifestKeyFilter extends XmlRequest {
    private final Set jids;
    private final List contacts = new ArrayList();

    private ManifestKeyFilter(Set jids) {
        super(null, "get");
        this.jids = jids;
    }

    /** A batch of 1 to 50 jids; any other size is refused with IllegalArgumentException. */
    public static ManifestKeyFilter create(Set jids) {
        if (jids == null || jids.isEmpty() || jids.size() > 50) {
            throw new IllegalArgumentException();
        }
        return new ManifestKeyFilter(jids);
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("users");
        Iterator iterator = this.jids.iterator();
        while (iterator.hasNext()) {
            w.writeText("u");
            w.writeRecord("jid", (String) iterator.next());
            w.writeLine("u");
        }
        w.writeLine("users");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        readItems(p, "users", this.contacts);
    }

    /** Reads the {@code <item>} users up to the end of {@code end} into {@code into}. */
    public static void readItems(SecureXmlPullParser p, String end, List into) throws IOException, XmlPullParserException {
        while (!p.isEndTag(end) && p.getEventType() != 1) {
            if (p.isStartTag("item")) {
                into.add(new Contact(Coordinate.parse(p.getAttributeValue(null, "jid")), p.getAttributeValue(null, "name"),
                        p.getAttributeValue(null, "username"), false, p.getAttributeValue(null, "username"), p.getAttributeValue(null, "bio")));
            }
            p.next();
        }
    }

    /** The users the server found. */
    public final List getContacts() {
        return this.contacts;
    }
}
