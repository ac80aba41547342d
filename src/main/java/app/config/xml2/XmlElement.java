package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/**
 * A group and members: joins a public group by hashtag and token ({@code <join tag= token=/>}),
 * adds members ({@code <add-members jid=><m>jid</m>...</add-members>}) or asks for the members
 * ({@code <members jid=/>}). The reply {@code <group jid= name= tag=><m>jid</m>...</group>} gives the group's jid
 * (the text), its name and hashtag, and the members (the children), an admin's {@code <m>} marked {@code admin="1"}.
 */
public final class XmlElement extends XmlRequest {
    private final String action;
    private final String group;
    private final String tag;
    private final String token;
    private final List members;
    private String text;
    private String name;
    private String label;
    private final List children = new ArrayList();
    private final List admins = new ArrayList();

    private XmlElement(String action, String group, String tag, String token, List members) {
        super(null, "set");
        this.action = action;
        this.group = group;
        this.tag = tag;
        this.token = token;
        this.members = members;
        this.text = group;
    }

    public static XmlElement join(String tag, String token) {
        return new XmlElement("join", null, tag, token, null);
    }

    /** members: the jids to add. */
    public static XmlElement addMembers(String group, List members) {
        return new XmlElement("add-members", group, null, null, members);
    }

    public static XmlElement members(String group) {
        return new XmlElement("members", group, null, null, null);
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText(this.action);
        if (this.group != null) {
            w.writeRecord("jid", this.group);
        }
        if (this.tag != null) {
            w.writeRecord("tag", this.tag);
        }
        if (this.token != null) {
            w.writeRecord("token", this.token);
        }
        if (this.members != null) {
            for (Object member : this.members) {
                w.writeEntry("m", (String) member);
            }
        }
        w.writeLine(this.action);
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        while (!p.isEndTag("group") && p.getEventType() != 1) {
            if (p.isStartTag("group")) {
                this.text = p.getAttributeValue(null, "jid");
                this.name = p.getAttributeValue(null, "name");
                this.label = p.getAttributeValue(null, "tag");
            } else if (p.isStartTag("m")) {
                boolean admin = "1".equals(p.getAttributeValue(null, "admin"));
                String member = p.nextText();
                this.children.add(member);
                if (admin) {
                    this.admins.add(member);
                }
            }
            p.next();
        }
    }

    /** A refusal's code (404: the group is full), which the join shows. */
    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error") && p.getAttributeValue(null, "code") != null) {
            setInterval(Integer.parseInt(p.getAttributeValue(null, "code")));
        }
    }

    /** The group's jid. */
    public final String getText() {
        return this.text;
    }

    /** The group's name in the reply. */
    public final String getName() {
        return this.name;
    }

    /** The group's hashtag in the reply. */
    public final String getLabel() {
        return this.label;
    }

    /** The members the server marked as the group's admins ({@code admin="1"}). */
    public final List getAdmins() {
        return this.admins;
    }

    /** The group's members as the server gave them. */
    public final List getChildren() {
        return this.children;
    }
}
