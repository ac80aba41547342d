package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.List;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Contact;

/**
 * Removes users from the roster ({@code <remove><u jid=/>...</remove>}); the reply carries nothing.
 */
public final class XmlListCodec extends XmlRequest {
    private final List items;

    public XmlListCodec(List items) {
        super(null, "set");
        this.items = items;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("remove");
        for (Contact contact : (List<Contact>) this.items) {
            w.writeText("u");
            w.writeRecord("jid", contact.getJidString());
            w.writeLine("u");
        }
        w.writeLine("remove");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    /** The users the request was for. */
    public final List getItems() {
        return this.items;
    }
}
