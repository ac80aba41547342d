package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/**
 * Asks whether a group hashtag is free ({@code <check-tag tag=/>}); the reply
 * {@code <check-tag available="1|0"/>}.
 */
public final class XmlFlagReader extends XmlRequest {
    private final String tag;
    private boolean available;

    public XmlFlagReader(String tag) {
        super(null, "get");
        this.tag = tag;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("check-tag");
        w.writeRecord("tag", this.tag);
        w.writeLine("check-tag");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        this.available = "1".equals(p.getAttributeValue(null, "available"));
    }

    /** Whether the hashtag is free. */
    public final Object createDefaultPayload() {
        return Boolean.valueOf(this.available);
    }
}
