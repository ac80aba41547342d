package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/**
 * An admin's change to a member of a group: {@code <g jid=><m a= b=>member</m></g>}, the two
 * flags as StorageBackend.createDirectory passes them. The reply carries nothing; the callers read
 * the flags back to tell which counts changed.
 */
public final class XmlItem extends XmlRequest {
    private final String member;
    private final String group;
    private final boolean enabled;
    private final boolean flagged;

    public XmlItem(String member, String group, boolean enabled, boolean flagged) {
        super(null, "set");
        this.member = member;
        this.group = group;
        this.enabled = enabled;
        this.flagged = flagged;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("g");
        w.writeRecord("jid", this.group);
        w.writeText("m");
        w.writeRecord("a", this.enabled ? "1" : "0");
        w.writeRecord("b", this.flagged ? "1" : "0");
        w.appendText(this.member);
        w.writeLine("m");
        w.writeLine("g");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }

    public final String getMember() {
        return this.member;
    }

    public final String getGroup() {
        return this.group;
    }

    public final boolean isEnabledAndFlagged() {
        return this.enabled && this.flagged;
    }

    public final boolean isFlaggedOnly() {
        return !this.enabled && this.flagged;
    }

    public final boolean isDisabledUnflagged() {
        return !this.enabled && !this.flagged;
    }
}
