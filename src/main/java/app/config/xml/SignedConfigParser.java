package app.config.xml;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.crypto2.ClockSync;
import app.crypto2.TextUtils2;
import app.error.SecureXmlPullParser;
import app.model.Coordinate;

/**
 * The base of the stanza readers: reads a pushed stanza {@code <msg from= to= id= ts= flag=>},
 * its {@code <body>} text and its per-message {@code <key>} (hex), hands every other child element
 * to {@link #readEntry}, and calls {@link #applyDefaults} at its end tag, where the subclasses
 * build their result.
 */
public class SignedConfigParser {
    protected final int kind;
    protected Coordinate fallbackValue;
    protected Coordinate primaryValue;
    protected String sessionId;
    protected long expiryTime;
    protected boolean preferenceFlag;
    protected String textContent;
    private byte[] secret;
    private long receivedAt;

    protected SignedConfigParser(int kind) {
        this.kind = kind;
    }

    /** Reads the stanza the parser stands on, up to and including its end tag. */
    public final void parse(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        this.fallbackValue = Coordinate.parse(parser.getAttributeValue(null, "from"));
        this.primaryValue = Coordinate.parse(parser.getAttributeValue(null, "to"));
        this.sessionId = parser.getAttributeValue(null, "id");
        String ts = parser.getAttributeValue(null, "ts");
        this.expiryTime = ts != null ? Long.parseLong(ts) : -1L;
        this.preferenceFlag = "1".equals(parser.getAttributeValue(null, "flag"));
        this.receivedAt = ClockSync.getServerTime();
        parser.next();
        while (!parser.isEndTag(name)) {
            if (parser.getEventType() == 1) {
                throw new XmlPullParserException("stanza ended early");
            }
            if (parser.getEventType() == 2) {
                readEntry(parser);
            }
            parser.next();
        }
        applyDefaults();
    }

    /** The parser stands on a child's start tag; leaves it on that child's end tag. */
    protected void readEntry(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.isStartTag("body")) {
            this.textContent = parser.nextText();
        } else if (parser.isStartTag("key")) {
            this.secret = TextUtils2.hexToBytes(parser.nextText());
        } else {
            parser.skipSubTree();
        }
    }

    /** A stanza without a time takes the time it was read at. */
    protected void applyDefaults() {
        if (this.expiryTime < 0L) {
            this.expiryTime = this.receivedAt;
        }
    }

    /** A stanza without a body (a bare notice) is only counted, not shown. */
    protected final boolean isLoaded() {
        return this.textContent == null && this.secret == null;
    }

    protected final long getElapsedMillis() {
        return this.receivedAt;
    }

    protected final byte[] getSecret() {
        return this.secret;
    }
}
