package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Coordinate;

/**
 * A change the roster manager asks of the server for one user or group: {@code <block jid=>} (its
 * messages no longer reach the account), {@code <unblock jid=>}, {@code <leave jid=>} (leaves the
 * group). The reply carries nothing.
 */
public final class RosterChange extends XmlRequest {
    public static final String BLOCK = "block";
    public static final String UNBLOCK = "unblock";
    public static final String LEAVE = "leave";

    private final String action;
    private final Coordinate target;

    public RosterChange(String action, Coordinate target) {
        super(null, "set");
        this.action = action;
        this.target = target;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText(this.action);
        w.writeRecord("jid", this.target.getKey());
        w.writeLine(this.action);
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }
}
