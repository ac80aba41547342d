package app.config.xml2;

import java.io.IOException;

import app.error.EncryptedReportWriter;

/**
 * Something that writes itself to the connection.
 */
public interface MessageSink {
    void handle(EncryptedReportWriter writer) throws IOException;
}
