package app.auth.session;

import android.util.Base64;

import java.io.IOException;
import java.util.Map;

import app.cache.entry.ConversationFilter;
import app.crypto2.KeyHolder;
import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;
import app.model.ByteHolder;
import app.model.Label;
import com.fenterex.messaging.content.entries.ContentEntry;
import kik.app.auth.session.FilterParser;
import kik.app.model.chat.ChatMessageItem;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads and writes a content message (ChatMessageItem) inside a message stanza, under the element
 * name ComponentFactory registers it with: {@code <name id= app= v=>} holding its named strings
 * {@code <s n=>text</s>}, its named images {@code <i n=>base64</i>} and its links
 * {@code <u p=platform>url</u>}. Extras stay on the device and are not written.
 */
public final class TorraBexGuard implements FilterParser, ByteCountingReader {

    @Override
    public final ConversationFilter parseFilter(final SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        ChatMessageItem item = new ChatMessageItem(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "app"),
                parser.getAttributeValue(null, "v"), null, null, null, null);
        parser.next();
        while (!parser.isEndTag(name)) {
            if (parser.getEventType() == 2) {
                String key = parser.getAttributeValue(null, "n");
                if (parser.isStartTag("s")) {
                    item.setExtra(key, parser.nextText());
                } else if (parser.isStartTag("i")) {
                    item.putObject(key, new Label(Base64.decode(parser.nextText(), Base64.DEFAULT)));
                } else if (parser.isStartTag("u")) {
                    String platform = parser.getAttributeValue(null, "p");
                    item.addUrl(parser.nextText(), platform);
                } else {
                    parser.skipSubTree();
                }
            }
            parser.next();
        }
        return item;
    }

    @Override
    public final long countBytes(final EncryptedReportWriter writer, final ConversationFilter value) throws IOException {
        ChatMessageItem item = (ChatMessageItem) value;
        String name = ComponentFactory.elementName(TorraBexGuard.class);
        writer.writeText(name);
        writer.writeRecord("id", item.getKey());
        if (item.getAppId() != null) {
            writer.writeRecord("app", item.getAppId());
        }
        if (item.getRequiredVersion() != null) {
            writer.writeRecord("v", item.getRequiredVersion());
        }
        for (Map.Entry<String, String> e : item.getTextEntries().entrySet()) {
            writer.writeText("s");
            writer.writeRecord("n", e.getKey());
            writer.appendText(e.getValue());
            writer.writeLine("s");
        }
        for (Map.Entry<String, ByteHolder> e : item.getImages().entrySet()) {
            // A picture the store keeps as a file is read back from it.
            byte[] data = KeyHolder.getInstance().getEncodedKey(e.getValue());
            if (data != null) {
                writer.writeText("i");
                writer.writeRecord("n", e.getKey());
                writer.appendText(Base64.encodeToString(data, Base64.NO_WRAP));
                writer.writeLine("i");
            }
        }
        for (Object row : item.getEntries()) {
            ContentEntry link = (ContentEntry) row;
            writer.writeText("u");
            if (link.getSecondaryValue() != null) {
                writer.writeRecord("p", link.getSecondaryValue());
            }
            writer.appendText(link.getPrimaryValue());
            writer.writeLine("u");
        }
        writer.writeLine(name);
        return 0L;
    }
}
