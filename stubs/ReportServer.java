package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN METRICS REPORT SERVER (not the real service): takes the reports the app's tracking
 * uploads (a POST of one report file to the address KikApplication reads from the system property
 * {@code metrics.report.url}), keeps each one (address and body) in arrival order and, when started
 * with a directory, also writes it there; every upload is answered 200, with no body.
 * Start: {@code java -cp ... stubs.ReportServer [port] [directory]}; then run the app with
 * {@code -Dmetrics.report.url=http://127.0.0.1:PORT}.
 */
public final class ReportServer {
    /** One upload: the address it was posted to (path and query) and its body. */
    public static final class Report {
        public final String target;
        public final byte[] body;

        Report(String target, byte[] body) {
            this.target = target;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File directory;
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public ReportServer(int port, File directory) throws IOException {
        this.directory = directory;
        if (directory != null) directory.mkdirs();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /** The address the app is pointed at. */
    public String getUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    public void close() {
        this.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (this.directory != null) {
            Files.write(new File(this.directory, System.currentTimeMillis() + "-" + this.reports.size() + ".report").toPath(), body);
        }
        this.reports.add(new Report(exchange.getRequestURI().toString(), body));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? new File(args[1]) : null);
        System.out.println("stand-in report server on " + server.getUrl());
    }
}
