package kik.app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.ReportHandler;
import app.error.SecureXmlPullParser;
import kik.app.model.TaskInfo;

/**
 * Creates an account. Sends {@code <register>} with the email, the two passkeys (from the email
 * and from the username), the device id, names, birthday, a captcha answer and device attributes.
 * The reply carries the new account's node ({@code <node>}); an error reply carries
 * {@code <error code= detail= captcha-url=>} (201 email taken, 202/206 username taken, 203
 * captcha needed, 204 with a detail text, 205 too young).
 */
public final class RegistrationRequest extends XmlRequest {
    private final String email;
    private final String deviceId;
    private final String emailPasskey;
    private final String loginPasskey;
    private final String username;
    private final String firstName;
    private final String lastName;
    private final Date birthday;
    private final String captchaToken;
    private final Map attributes;
    private String node;
    private String captchaUrl;
    private String detail;

    public RegistrationRequest(ReportHandler handler, String email, String deviceId, String emailPasskey, String loginPasskey,
                               String username, String firstName, String lastName, Date birthday, String captchaToken, Map attributes) {
        super(handler, "set");
        this.email = email;
        this.deviceId = deviceId;
        this.emailPasskey = emailPasskey;
        this.loginPasskey = loginPasskey;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.captchaToken = captchaToken;
        this.attributes = attributes;
    }

    private static void element(EncryptedReportWriter w, String name, String text) throws IOException {
        if (text != null) {
            w.writeEntry(name, text);
        }
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("register");
        element(w, "email", this.email);
        element(w, "passkey-e", this.emailPasskey);
        element(w, "passkey-u", this.loginPasskey);
        element(w, "device-id", this.deviceId);
        element(w, "username", this.username);
        element(w, "first", this.firstName);
        element(w, "last", this.lastName);
        if (this.birthday != null) {
            element(w, "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this.birthday));
        }
        element(w, "challenge", this.captchaToken);
        if (this.attributes != null) {
            for (Iterator it = this.attributes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                w.writeText("attr");
                w.writeRecord("name", String.valueOf(e.getKey()));
                w.appendText(String.valueOf(e.getValue()));
                w.writeLine("attr");
            }
        }
        w.writeLine("register");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        while (!p.isEndTag("register") && p.getEventType() != 1) {
            if (p.isStartTag("node")) {
                this.node = p.nextText();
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
            this.detail = p.getAttributeValue(null, "detail");
            this.captchaUrl = p.getAttributeValue(null, "captcha-url");
            setPayload(this.detail);
        }
    }

    /** The new account's node. */
    public final String getRequestId() {
        return this.node;
    }

    /** The profile the account was made with. */
    public final TaskInfo getTask() {
        TaskInfo info = new TaskInfo();
        info.userId = this.username;
        info.displayName = this.firstName + " " + this.lastName;
        info.prefix = this.email;
        return info;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getCaptchaUrl() {
        return this.captchaUrl;
    }

    public final String getDetail() {
        return this.detail;
    }
}
