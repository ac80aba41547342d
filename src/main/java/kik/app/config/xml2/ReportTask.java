package kik.app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;

/**
 * Finds a user by username to add to the roster (the add-contact screen): sends
 * {@code <add username=>}; the reply {@code <add>} holds the user as {@code <item jid= name= username= bio=>},
 * or error 201 when no user has that name (then {@link #getCursor()} is null).
 */
public final class ReportTask extends XmlRequest {
    private final String username;
    private Contact found;

    private ReportTask(ReportHandler handler, String username) {
        super(handler, "set");
        this.username = username;
    }

    public static ReportTask of(ReportHandler handler, String username) {
        return new ReportTask(handler, username);
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("add");
        w.writeRecord("username", this.username);
        w.writeLine("add");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        while (!p.isEndTag("add") && p.getEventType() != 1) {
            if (p.isStartTag("item")) {
                this.found = new Contact(Coordinate.parse(p.getAttributeValue(null, "jid")), p.getAttributeValue(null, "name"),
                        p.getAttributeValue(null, "username"), true, p.getAttributeValue(null, "username"), p.getAttributeValue(null, "bio"));
            }
            p.next();
        }
    }

    /** A failure's code (201: no user has that name) and the name asked for, which the add-contact screen shows. */
    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error") && p.getAttributeValue(null, "code") != null) {
            setInterval(Integer.parseInt(p.getAttributeValue(null, "code")));
        }
        setPayload(this.username);
    }

    /** The user found, or null. */
    public final Contact getCursor() {
        return this.found;
    }
}
