/*
 * Reads the whole body of an HTTP entity into a byte array as a Callable, so that HttpEntityReader
 * can run it on its executor and bound the wait. Each read of up to 8192 bytes is handed to the
 * ChunkSink, which decides how the chunk enters the growing buffer. call returns the collected
 * bytes, or null if the entity has no content stream or a read fails.
 */
package com.fenterex.imageutil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.util.ByteArrayBuffer;

final class EntityReadTask implements Callable {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    final HttpEntity entity;
    final HttpEntityReader.ChunkSink sink;

    EntityReadTask(HttpEntity entity, HttpEntityReader.ChunkSink sink) {
        this.entity = entity;
        this.sink = sink;
    }

    @Override
    public final Object call() throws IOException {
        return readEntityBytes();
    }

    private byte[] readEntityBytes() throws IOException {
        byte[] byBuf = null;
        InputStream is = entity.getContent();
        long length = entity.getContentLength();
        int nRead;

        if (is != null) {
            // The content length only sets the buffer's starting capacity: an unknown (negative)
            // length or one over 8192 becomes 8192. So a 100-byte entity starts at 100 and a 1 MB
            // one at 8192, and the buffer grows as chunks are appended.
            if (length < 0L || length > 8192L) {
                length = 8192L;
            }
            ByteArrayBuffer buf = new ByteArrayBuffer((int) length);
            byte[] data = new byte[8192];
            try {
                while ((nRead = is.read(data)) != -1) {
                    sink.appendChunk(buf, data, nRead);
                }
            } catch (IOException e) {
                // A failed read discards any bytes already collected and yields null instead of
                // throwing, while the finally block still closes the stream.
                return null;
            } finally {
                is.close();
            }

            byBuf = buf.toByteArray();
        }
        return byBuf;
    }
}
