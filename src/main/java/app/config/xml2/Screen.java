package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/** Renames a group ({@code <rename jid= name=/>}); the reply carries nothing, a refusal its code (4000 name too long, 4001 not an admin), which the rename screen shows. */
public final class Screen extends XmlRequest {
    private final String jid;
    private final String name;

    public Screen(String jid, String name) {
        super(null, "set");
        this.jid = jid;
        this.name = name;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("rename");
        w.writeRecord("jid", this.jid);
        w.writeRecord("name", this.name);
        w.writeLine("rename");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error") && p.getAttributeValue(null, "code") != null) {
            setInterval(Integer.parseInt(p.getAttributeValue(null, "code")));
        }
    }
}
