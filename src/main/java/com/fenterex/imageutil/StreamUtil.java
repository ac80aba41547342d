package com.fenterex.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static utility methods related to streams.
 */
public final class StreamUtil {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    /**
     * Null is ignored. Unlike HttpEntityReader.closeQuietly, a close failure prints its stack trace
     * here.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Copies the input stream to the output stream.
     *
     * @param input InputStream to copy from.
     * @param output OutputStream to copy to.
     * @return number of bytes copied.
     * @throws IOException if an error occurs in reading from the input or writing to the output
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        final int bufLength = 1024;
        int read;
        long totalbytes = 0;
        byte[] data = new byte[bufLength];
        // Neither stream is closed here; the caller keeps ownership of both. The count is a long,
        // so copies above 2 GB still total correctly.
        read = input.read(data);

        // Stops at end of stream (-1). A zero-length read cannot occur with this non-empty buffer.
        while (read > 0) {
            output.write(data, 0, read);
            totalbytes += read;
            read = input.read(data);
        }

        return totalbytes;
    }
}
