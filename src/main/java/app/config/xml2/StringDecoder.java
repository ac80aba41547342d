package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;

/**
 * Adds a user to the roster by jid ({@code <add jid=>}); the reply {@code <add>} holds the user as
 * {@code <item jid= name= username= bio=>}.
 */
public final class StringDecoder extends XmlRequest {
    private final Coordinate target;
    private final List found = new ArrayList();

    public StringDecoder(Coordinate target) {
        super(null, "set");
        this.target = target;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("add");
        w.writeRecord("jid", this.target.getKey());
        w.writeLine("add");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        ManifestKeyFilter.readItems(p, "add", this.found);
    }

    /** The user the request was for. */
    public final Coordinate getContext() {
        return this.target;
    }

    /** The user as the server sent it; a bare record of the jid when the reply held none. */
    public final Contact getSource() {
        return this.found.isEmpty() ? Contact.fromIdentifier(this.target.getKey()) : (Contact) this.found.get(0);
    }
}
