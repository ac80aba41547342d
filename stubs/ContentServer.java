package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN CONTENT SERVER (not the real service): keeps in memory the files the client uploads
 * (POST or PUT of the body to a path) and gives each back to a GET of the same path, with one
 * Content-Length header equal to the body's size, as HttpRequestStream reads it, or from byte N on
 * as a 206 to "Range: bytes=N-"; an unknown path is 404. Start: {@code java -cp ... stubs.ContentServer [port]} (default 80, LocalServerConfig's HTTP
 * port).
 */
public final class ContentServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final java.util.Set<String> failures = ConcurrentHashMap.newKeySet();

    public ContentServer(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /** The files alone, with no port of their own: another stand-in's HTTP side hands them its requests. */
    ContentServer() {
        this.server = null;
    }

    /** Whether a file was put up at the path. */
    boolean holds(String path) {
        return this.files.containsKey(path);
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    /** The next GET of the path answers 500 (a server failure), the ones after it the file. */
    public void failOnce(String path) {
        this.failures.add(path);
    }

    public void close() {
        this.server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") || method.equals("PUT")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
            }
            this.files.put(path, body.toByteArray());
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("GET") && this.failures.remove(path)) {
            exchange.sendResponseHeaders(500, -1);
        } else if (method.equals("GET") && this.files.containsKey(path)) {
            byte[] body = this.files.get(path);
            // "Range: bytes=N-" gets the rest of the file from byte N as a 206.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
            if (from > 0 && from < body.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(206, body.length - from);
            } else {
                from = 0;
                exchange.sendResponseHeaders(200, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            } catch (IOException e) {
                // The client stopped reading (a file it refuses by its size).
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stand-in content server on 127.0.0.1:" + server.getPort());
    }
}
