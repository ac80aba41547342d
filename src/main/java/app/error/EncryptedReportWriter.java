package app.error;

import org.kxml2.io.KXmlSerializer;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes requests and other stanzas to the connection as XML, element by element.
 */
public final class EncryptedReportWriter {
    private final KXmlSerializer serializer = new KXmlSerializer();

    public EncryptedReportWriter(Writer out) throws IOException {
        this.serializer.setOutput(out);
    }

    /** Opens an element. */
    public final void writeText(String name) throws IOException {
        this.serializer.startTag(null, name);
    }

    /** An attribute of the element just opened. */
    public final void writeRecord(String name, String value) throws IOException {
        this.serializer.attribute(null, name, value);
    }

    /** Text inside the open element. */
    public final void appendText(String text) throws IOException {
        this.serializer.text(text);
    }

    /** Closes an element. */
    public final void writeLine(String name) throws IOException {
        this.serializer.endTag(null, name);
    }

    /** An element holding only text. */
    public final void writeEntry(String name, String text) throws IOException {
        writeText(name);
        appendText(text);
        writeLine(name);
    }

    /** Sends what was written. */
    public final void finish() throws IOException {
        this.serializer.flush();
    }
}
