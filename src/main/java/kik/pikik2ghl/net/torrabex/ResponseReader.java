package kik.pikik2ghl.net.torrabex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the status line and headers of an HttpRequestStream's response, byte by byte so the body
 * stays unread in the stream's input, and wakes whoever waits for the status code. Header names
 * are kept in lower case.
 */
final class ResponseReader implements Runnable {
    private final HttpRequestStream stream;

    ResponseReader(HttpRequestStream stream) {
        this.stream = stream;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }

    @Override
    public final void run() {
        try {
            InputStream in = this.stream.socket.getInputStream();
            this.stream.in = in;
            String status = readLine(in);
            int first = status.indexOf(' ');
            int second = status.indexOf(' ', first + 1);
            String version = status.substring(0, first);
            int code = Integer.parseInt(second < 0 ? status.substring(first + 1) : status.substring(first + 1, second));
            String reason = second < 0 ? "" : status.substring(second + 1);
            HashMap headers = new HashMap();
            for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            synchronized (this.stream.lock) {
                this.stream.version = version;
                this.stream.reasonPhrase = reason;
                this.stream.responseHeaders = headers;
                this.stream.statusCode = code;
                this.stream.lock.notifyAll();
            }
        } catch (IOException | RuntimeException e) {
            synchronized (this.stream.lock) {
                this.stream.error = e instanceof IOException ? (IOException) e : new IOException(e);
                this.stream.lock.notifyAll();
            }
        }
    }
}
