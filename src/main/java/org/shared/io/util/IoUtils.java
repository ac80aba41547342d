package org.shared.io.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams in finally blocks, where a failure to close is of no further use.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring an IOException. */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Closes the stream, if any, ignoring any exception (a flush on close may also fail). */
    public static void closeSilently(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
