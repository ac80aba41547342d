package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Coordinate;
import app.model.KeyValue;

/**
 * The roster manager's block of a user it was asked to block ({@code <block jid=>}); the reply
 * carries nothing, and {@link #getHolder()} names the blocked jid.
 */
public final class AttributeMatchHandler extends XmlRequest {
    private final Coordinate target;

    public AttributeMatchHandler(Coordinate target) {
        super(null, "set");
        this.target = target;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("block");
        w.writeRecord("jid", this.target.getKey());
        w.writeLine("block");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    /** The jid the request was for, as {@code jid=value}. */
    public final KeyValue getHolder() {
        return new KeyValue("jid", this.target.getKey());
    }
}
