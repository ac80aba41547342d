package kik.app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;
import kik.app.model.TaskInfo;

/**
 * Logs in to an existing account, in the form of RegistrationRequest. Sends {@code <login>} with
 * the username (or email), the passkey made from it and a captcha answer. The reply carries the
 * account's node, username, first and last name and email; an error reply carries
 * {@code <error code= detail= captcha-url=>}.
 */
public final class LoginRequest extends XmlRequest {
    private final String username;
    private final String passkey;
    private final String captchaToken;
    private final TaskInfo profile = new TaskInfo();
    private String node;
    private String captchaUrl;

    public LoginRequest(ReportHandler handler, String username, String passkey, String captchaToken) {
        super(handler, "set");
        this.username = username;
        this.passkey = passkey;
        this.captchaToken = captchaToken;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("login");
        w.writeEntry("username", this.username);
        w.writeEntry("passkey", this.passkey);
        if (this.captchaToken != null) {
            w.writeEntry("challenge", this.captchaToken);
        }
        w.writeLine("login");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        while (!p.isEndTag("login") && p.getEventType() != 1) {
            if (p.isStartTag("node")) {
                this.node = p.nextText();
            } else if (p.isStartTag("username")) {
                this.profile.title = p.nextText();
            } else if (p.isStartTag("first")) {
                this.profile.suffix = p.nextText();
            } else if (p.isStartTag("last")) {
                this.profile.subtitle = p.nextText();
            } else if (p.isStartTag("email")) {
                this.profile.prefix = p.nextText();
            }
            p.next();
        }
    }

    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error")) {
            String code = p.getAttributeValue(null, "code");
            if (code != null) {
                setInterval(Integer.parseInt(code));
            }
            this.captchaUrl = p.getAttributeValue(null, "captcha-url");
            setPayload(p.getAttributeValue(null, "detail"));
        }
    }

    /** The account's node. */
    public final String getRequestId() {
        return this.node;
    }

    /** The profile the server returned. */
    public final TaskInfo getTask() {
        return this.profile;
    }

    public final String getCaptchaUrl() {
        return this.captchaUrl;
    }
}
