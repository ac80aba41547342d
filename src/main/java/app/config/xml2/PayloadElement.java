package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Coordinate;

/**
 * The roster manager's unblock of a user it was asked to unblock ({@code <unblock jid=>}); the
 * reply carries nothing.
 */
public final class PayloadElement extends XmlRequest {
    private final Coordinate target;

    public PayloadElement(Coordinate target) {
        super(null, "set");
        this.target = target;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("unblock");
        w.writeRecord("jid", this.target.getKey());
        w.writeLine("unblock");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    /** The user the request was for. */
    public final Coordinate getTarget() {
        return this.target;
    }
}
