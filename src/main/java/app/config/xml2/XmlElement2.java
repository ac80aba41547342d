package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Article;

/**
 * Looks a public group up by its id, hashtag or link ({@code <find q=/>}); the reply
 * {@code <group jid= tag= name= by= token=><m name= bio= admin=>jid</m>...</group>} is the group as shown before joining.
 */
public final class XmlElement2 extends XmlRequest {
    private final String query;
    private Article element;

    public XmlElement2(String query) {
        super(null, "get");
        this.query = query;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("find");
        w.writeRecord("q", this.query);
        w.writeLine("find");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        p.requireStartTag(null, "group");
        String jid = p.getAttributeValue(null, "jid");
        String tag = p.getAttributeValue(null, "tag");
        String name = p.getAttributeValue(null, "name");
        String by = p.getAttributeValue(null, "by");
        String token = p.getAttributeValue(null, "token");
        List members = new ArrayList();
        while (!p.isEndTag("group") && p.getEventType() != 1) {
            if (p.isStartTag("m")) {
                // A member as the group's preview shows it (Setting): its name, picture and admin mark.
                members.add(new app.model.Setting(p.getAttributeValue(null, "name"), p.getAttributeValue(null, "bio"),
                        "1".equals(p.getAttributeValue(null, "admin"))));
            }
            p.next();
        }
        this.element = new Article(tag, name, jid, by, token, members);
    }

    /** The group found. */
    public final Article getElement() {
        return this.element;
    }
}
