package kik.app.net.xml;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;
import kik.app.model.Entry;

/**
 * Creates a group ({@code <create name= tag=><m>jid</m>...</create>}, the hashtag only for a public
 * group); the reply {@code <group jid= name= tag=><m>jid</m>...</group>} is the new group, a refusal its code.
 */
public final class SubscriptionResult extends XmlRequest {
    private final String name;
    private final String tag;
    private final List members;
    private Entry element;

    public SubscriptionResult(String name, String tag, List members) {
        super(null, "set");
        this.name = name;
        this.tag = tag;
        this.members = members;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("create");
        if (this.name != null) {
            w.writeRecord("name", this.name);
        }
        if (this.tag != null) {
            w.writeRecord("tag", this.tag);
        }
        for (Object member : this.members) {
            w.writeEntry("m", ((Contact) member).getJidString());
        }
        w.writeLine("create");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        p.requireStartTag(null, "group");
        String jid = p.getAttributeValue(null, "jid");
        String label = p.getAttributeValue(null, "tag");
        String groupName = p.getAttributeValue(null, "name");
        List items = new ArrayList();
        while (!p.isEndTag("group") && p.getEventType() != 1) {
            if (p.isStartTag("m")) {
                items.add(p.nextText());
            }
            p.next();
        }
        // The creator is the group's admin (showAll); no one is banned yet (the ordered list).
        this.element = new Entry(Coordinate.parse(jid), groupName, new Entry.ListStore(items, new ArrayList(),
                new java.util.HashSet()), false, true, true, null, null, label);
    }

    /** A refusal's code (404: the hashtag is taken), which the start-group screen shows. */
    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error") && p.getAttributeValue(null, "code") != null) {
            setInterval(Integer.parseInt(p.getAttributeValue(null, "code")));
        }
    }

    /** The group created. */
    public final Entry getElement() {
        return this.element;
    }
}
