package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/**
 * Adds a member to a group: {@code <g jid=><m>member</m></g>}. The reply carries nothing; the
 * group's jid is the value and the member's jid the label the callers add to the group's entry.
 */
public final class TokenHandler extends XmlRequest {
    private final String value;
    private final String label;

    public TokenHandler(String value, String label) {
        super(null, "set");
        this.value = value;
        this.label = label;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("g");
        w.writeRecord("jid", this.value);
        w.writeEntry("m", this.label);
        w.writeLine("g");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    public final String getValue() {
        return this.value;
    }

    public final String getLabel() {
        return this.label;
    }
}
