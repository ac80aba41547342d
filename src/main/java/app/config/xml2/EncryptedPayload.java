package app.config.xml2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import app.auth.session.ByteCountingReader;
import app.auth.session.ComponentFactory;
import app.cache.entry.ConversationFilter;
import app.crypto2.TextUtils2;
import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.Candidate;

/**
 * Sends one outgoing message: {@code <msg to= id=><body>text</body><key>hex</key></msg>}, the
 * recipient being the message's conversation (its body), the id its sender id, the text its label
 * and the key its per-message key (16 random bytes) when it has one; then each attachment that
 * has a writer (ComponentFactory.createAdapter: the typing flag, a content message). The server passes the stanza
 * on to the recipient with {@code from} and {@code ts} added, and answers the request when it has
 * taken it.
 */
public final class EncryptedPayload extends XmlRequest {
    private final Candidate message;

    public EncryptedPayload(Candidate message) {
        super(null, "set");
        this.message = message;
    }

    @Override
    protected final void writeBody(EncryptedReportWriter w) throws IOException {
        w.writeText("msg");
        w.writeRecord("to", this.message.getBody());
        w.writeRecord("id", this.message.getSender());
        String text = this.message.getDisplayName();
        if (text != null) {
            w.writeEntry("body", text);
        }
        if (this.message.getPayload() != null) {
            w.writeEntry("key", TextUtils2.bytesToHex(this.message.getPayload()));
        }
        // Attachments that have a writer (the typing flag, a content message) go inside the stanza.
        for (Object attachment : this.message.getAttachments()) {
            ByteCountingReader writer = ComponentFactory.createAdapter((ConversationFilter) attachment);
            if (writer != null) {
                writer.countBytes(w, (ConversationFilter) attachment);
            }
        }
        w.writeLine("msg");
    }

    @Override
    protected final void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
    }
}
