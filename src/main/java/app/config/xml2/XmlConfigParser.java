package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;

/**
 * Registers the card sign-in key with the server: sends the public key (base64), its HMAC and the
 * issuer URL known so far, as {@code <card-key url="..."><public-key>..</public-key><hmac>..</hmac></card-key>}.
 * The reply {@code <card-key url="..." ttl="seconds"/>} gives the issuer URL and how long the key
 * holds; a failure that holds {@code <key-unverified/>} means the server could not verify the key,
 * so a new pair is made.
 */
public final class XmlConfigParser extends XmlRequest {
    private final String publicKey;
    private final String hmac;
    private String url;
    private long ttlMillis;
    private boolean verified;

    public XmlConfigParser(ReportHandler handler, String publicKey, String hmac, String url) {
        super(handler, "set");
        this.publicKey = publicKey;
        this.hmac = hmac;
        this.url = url;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("card-key");
        if (this.url != null) {
            w.writeRecord("url", this.url);
        }
        w.writeEntry("public-key", this.publicKey);
        w.writeEntry("hmac", this.hmac);
        w.writeLine("card-key");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("card-key")) {
            this.url = p.getAttributeValue(null, "url");
            String ttl = p.getAttributeValue(null, "ttl");
            try {
                this.ttlMillis = ttl == null ? 0L : Long.parseLong(ttl) * 1000L;
            } catch (NumberFormatException e) {
                this.ttlMillis = 0L;
            }
        }
    }

    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        this.verified = p.isStartTag("key-unverified");
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getTtlMillis() {
        return this.ttlMillis;
    }

    /** True when the failure says the server could not verify the key. */
    public final boolean isVerified() {
        return this.verified;
    }
}
