package com.fenterex.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.pruner.notice.CreditSource;
import com.google.protobuf.CodedInputStream;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Metrics report upload: events are batched, written as a report file and posted to the server. */
public class MetricsUploadTest {

    private HttpServer server;
    private final LinkedBlockingQueue<byte[]> bodies = new LinkedBlockingQueue<>();
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            bodies.add(body.toByteArray());
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private File flushOneEvent(String device) throws Exception {
        return flushOneEvent(device, Files.createTempDirectory("reports").toFile());
    }

    private File flushOneEvent(String device, File dir) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/metrics";
        CreditSource clock = () -> 42L;
        EventBatcher batcher = new EventBatcher(new CrashReporter(url, dir, false), clock);
        batcher.setPrimaryUrl(device);
        batcher.trackSimpleEvent(PreferenceKeys.DialogKeys.PREFERENCE_CLICKED, 7L);
        batcher.flush();
        assertEquals("no app key: nothing is sent", 1, batcher.getPendingCount());
        batcher.setAppKey("key");
        batcher.flush();
        assertEquals(0, batcher.getPendingCount());
        return dir;
    }

    @Test
    public void reportIsUploadedAndDeletedOnSuccess() throws Exception {
        File dir = flushOneEvent("device-model");
        byte[] body = bodies.poll(10, TimeUnit.SECONDS);
        assertTrue(body != null && new String(body, "ISO-8859-1").contains("device-model"));
        for (int i = 0; i < 100 && dir.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aDialogEventGoesOutWithItsKeysId() throws Exception {
        flushOneEvent("model");
        // The report's entry (4), its dialog (2), the dialog's key (1).
        CodedInputStream in = CodedInputStream.newInstance(bodies.poll(10, TimeUnit.SECONDS));
        int[] path = {4 << 3 | 2, 2 << 3 | 2, 1 << 3};
        long key = -1;
        for (int depth = 0, tag; key < 0 && (tag = in.readTag()) != 0; ) {
            if (tag != path[depth]) {
                in.skipField(tag);
            } else if (depth == 2) {
                key = in.readInt64();
            } else {
                in.pushLimit(in.readRawVarint32());
                depth++;
            }
        }
        assertEquals(PreferenceKeys.DialogKeys.PREFERENCE_CLICKED.getValue(), key);
    }

    @Test
    public void reportIsKeptWhenTheServerFailsAndOnlyTheLast25Stay() throws Exception {
        status = 500;
        File dir = Files.createTempDirectory("reports").toFile();
        for (int i = 0; i < 30; i++) {
            new File(dir, "0000" + (10 + i)).createNewFile();
        }
        flushOneEvent("model", dir);
        assertTrue(bodies.poll(10, TimeUnit.SECONDS) != null);
        Thread.sleep(200);
        // The oldest reports go first; the new one stays.
        assertEquals(25, dir.list().length);
        assertTrue(new File(dir, "000016").exists() && !new File(dir, "000015").exists());
        assertTrue(java.util.Arrays.stream(dir.list()).anyMatch(name -> !name.startsWith("0000")));
    }
}
