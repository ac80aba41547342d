package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;

/**
 * Fetches the roster's changes since the last fetch: {@code <roster ts= more= for=>}. The reply's
 * {@code <roster ts= more=>} holds the changed contacts ({@code <item jid= name= username= bio=>}),
 * the removed ones ({@code <removed jid=>}) and the removed groups ({@code <removed-group jid=>});
 * its time is the next fetch's start, and {@code more="1"} tells that more changes follow.
 */
public final class XmlSettings extends XmlRequest {
    private final long since;
    private final boolean more;
    private final String token;
    private final List changed = new ArrayList();
    private final List changedGroups = new ArrayList();
    private final List removed = new ArrayList();
    private final List removedGroups = new ArrayList();
    private long timestamp;
    private boolean moreFollows;

    public XmlSettings(long since, boolean more, String token) {
        super(null, "get");
        this.since = since;
        this.more = more;
        this.token = token;
        this.timestamp = since;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("roster");
        w.writeRecord("ts", Long.toString(this.since));
        w.writeRecord("more", this.more ? "1" : "0");
        if (this.token != null) {
            w.writeRecord("for", this.token);
        }
        w.writeLine("roster");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        p.requireStartTag(null, "roster");
        String ts = p.getAttributeValue(null, "ts");
        if (ts != null) {
            this.timestamp = Long.parseLong(ts);
        }
        this.moreFollows = "1".equals(p.getAttributeValue(null, "more"));
        while (!p.isEndTag("roster")) {
            if (p.isStartTag("item")) {
                // A roster user: in the roster (muted, the server's side, and selected), inContacts
                // false, and blocked (anonymous) when the server marks it so, as the roster manager's
                // flag pairs read them.
                this.changed.add(new Contact(Coordinate.parse(p.getAttributeValue(null, "jid")), p.getAttributeValue(null, "name"),
                        p.getAttributeValue(null, "username"), true, false, p.getAttributeValue(null, "username"), p.getAttributeValue(null, "bio"), false, false,
                        true, "1".equals(p.getAttributeValue(null, "blocked")), 0, false, null, false));
            } else if (p.isStartTag("removed")) {
                this.removed.add(Coordinate.parse(p.getAttributeValue(null, "jid")));
            } else if (p.isStartTag("removed-group")) {
                this.removedGroups.add(Coordinate.parse(p.getAttributeValue(null, "jid")));
            }
            p.next();
        }
    }

    public final List getChanged() {
        return this.changed;
    }

    public final List getChangedGroups() {
        return this.changedGroups;
    }

    public final List getRemoved() {
        return this.removed;
    }

    public final List getRemovedGroups() {
        return this.removedGroups;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isMore() {
        return this.moreFollows;
    }
}
