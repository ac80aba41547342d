package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import kik.app.model.TaskInfo;

/**
 * Changes the account's profile: sends {@code <settings>} with only the fields that are given
 * (first and last name, username, email, the old passkey and the two new ones); the reply's
 * {@code <settings>} gives the profile back ({@code first}, {@code last}, {@code username},
 * {@code email} elements, and {@code pic}, the profile picture's address); a refusal's {@code <error code=>}
 * is the request's code.
 */
public final class SettingsXmlFile extends XmlRequest {
    private final String[] values;
    private static final String[] NAMES = {"first", "last", "username", "email", "passkey", "passkey-e", "passkey-u"};
    private final TaskInfo settings = new TaskInfo();

    public SettingsXmlFile(String firstName, String lastName, String username, String email, String passkey,
                           String emailPasskey, String loginPasskey) {
        super(null, "set");
        this.values = new String[]{firstName, lastName, username, email, passkey, emailPasskey, loginPasskey};
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("settings");
        for (int i = 0; i < NAMES.length; i++) {
            if (this.values[i] != null) {
                w.writeEntry(NAMES[i], this.values[i]);
            }
        }
        w.writeLine("settings");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        while (!p.isEndTag("settings") && p.getEventType() != 1) {
            if (p.isStartTag("first")) {
                this.settings.suffix = p.nextText();
            } else if (p.isStartTag("last")) {
                this.settings.subtitle = p.nextText();
            } else if (p.isStartTag("username")) {
                this.settings.title = p.nextText();
            } else if (p.isStartTag("email")) {
                this.settings.prefix = p.nextText();
            } else if (p.isStartTag("pic")) {
                this.settings.summary = p.nextText();
            }
            p.next();
        }
    }

    @Override
    protected final void readExtras(SecureXmlPullParser p) throws IOException, XmlPullParserException {
        if (p.isStartTag("error") && p.getAttributeValue(null, "code") != null) {
            setInterval(Integer.parseInt(p.getAttributeValue(null, "code")));
        }
    }

    /** The profile as the server has it after the change. */
    public final TaskInfo getSettings() {
        return this.settings;
    }
}
