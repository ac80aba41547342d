package app.auth.session;

import java.io.IOException;

import app.cache.entry.ConversationFilter;
import app.error.EncryptedReportWriter;

/**
 * Writes one kind of message attachment to the connection and tells how many bytes it took.
 */
public interface ByteCountingReader {
    long countBytes(EncryptedReportWriter writer, ConversationFilter filter) throws IOException;
}
