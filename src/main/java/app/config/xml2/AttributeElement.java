package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;

/**
 * Asks whether a username is free: {@code <check-username>name</check-username>}; the reply's
 * {@code <check-username available="1|0">} sets the flag.
 */
public final class AttributeElement extends XmlRequest {
    private final String username;
    private boolean flagged;

    public AttributeElement(ReportHandler handler, String username) {
        super(handler, "get");
        this.username = username;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeEntry("check-username", this.username);
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("check-username")) {
            this.flagged = "1".equals(p.getAttributeValue(null, "available"));
        }
    }

    /** True when the name is free. */
    public final boolean getFlagged() {
        return this.flagged;
    }
}
