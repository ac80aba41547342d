package kik.app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.config.xml2.ManifestKeyFilter;
import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;
import app.model.Contact;

/**
 * Looks one user up by jid ({@code <users><u jid=/></users>}, the batch lookup's form); the reply's
 * {@code <users>} holds the user as {@code <item>}, or nothing (then {@link #getContact()} is null).
 */
public final class ItemQuery extends XmlRequest {
    private final String jid;
    private final List found = new ArrayList();

    private ItemQuery(ReportHandler handler, String jid) {
        super(handler, "get");
        this.jid = jid;
    }

    public static ItemQuery of(ReportHandler handler, String jid) {
        return new ItemQuery(handler, jid);
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("users");
        w.writeText("u");
        w.writeRecord("jid", this.jid);
        w.writeLine("u");
        w.writeLine("users");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        ManifestKeyFilter.readItems(p, "users", this.found);
    }

    /** The user found, or null. */
    public final Contact getContact() {
        return this.found.isEmpty() ? null : (Contact) this.found.get(0);
    }
}
