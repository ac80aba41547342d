/*
 * Reads an HTTP entity's body into memory without letting the caller wait more than ten seconds.
 * readBytes pairs the entity with a sink that appends each chunk to the buffer, and fetchBytes
 * submits an EntityReadTask for them to a shared two-thread pool. The caller then blocks on the
 * Future, and a timeout, interruption or failure inside the task cancels it and yields null.
 * closeQuietly is a separate helper that closes a stream and swallows any IOException.
 */
package com.fenterex.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Utility class for reading bytes out of an {@link HttpEntity}.
 *
 */
public final class HttpEntityReader {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    /**
     * One pool serves every call, so at most two reads run at the same time and further
     * submissions wait in its queue.
     */
    private static final ScheduledExecutorService executor;

    public interface ChunkSink {
        @SuppressWarnings("unused")
        String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
        @SuppressWarnings("unused")
        String TorraBex_Credits="TorraBex courtesy of Tinkerfox";

        /**
         * Called once per read with n, the number of bytes actually read, which can be less than
         * bt.length. Only the first n bytes of bt are new, and bt is reused for the next read.
         */
        void appendChunk(ByteArrayBuffer buf, byte[] bt, int n);
    }

    static {
        executor = Executors.newScheduledThreadPool(2);
    }

    /**
     * Fetches the bytes out of a given HTTP Message Entity on a background thread.
     *
     * @param entity the HTTP entity
     * @param sink how to accumulate the bytes
     * @return the data, or null on failure or after waiting 10 seconds
     */
    private static byte[] fetchBytes(HttpEntity entity, ChunkSink sink) {
        // The task returns either a byte array or null, so the cast below holds. A null from the
        // task, meaning no stream or a read error, passes straight through as the result.
        Future future = executor.submit(new EntityReadTask(entity, sink));

        try {
            return (byte[]) future.get(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            future.cancel(true);
        } catch (ExecutionException e) {
            future.cancel(true);
        } catch (TimeoutException e) {
            // After 10000 ms the task is cancelled with interruption, and the caller gets null
            // even if the read would have finished shortly afterwards.
            future.cancel(true);
        }

        return null;
    }

    /**
     * Null is ignored and an IOException from close is swallowed with no trace, so the caller
     * cannot tell a failed close from a successful one.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads all bytes of the entity, waiting at most 10 seconds.
     */
    public static byte[] readBytes(HttpEntity entity) {
        // A new sink per call, though it holds no state, so one shared instance would behave the
        // same.
        return fetchBytes(entity, new ByteArrayBufferSink());
    }

    private static final class ByteArrayBufferSink implements ChunkSink {
        @SuppressWarnings("unused")
        private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
        @SuppressWarnings("unused")
        private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";

        @Override
        public final void appendChunk(ByteArrayBuffer buf, byte[] data, int length) {
            // Copies only the first length bytes of the reused chunk array, and the buffer expands
            // as needed to take them.
            buf.append(data, 0, length);
        }
    }
}
