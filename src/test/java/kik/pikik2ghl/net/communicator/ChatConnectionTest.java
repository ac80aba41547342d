package kik.pikik2ghl.net.communicator;

import static org.junit.Assert.*;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.config.xml2.XmlRequest;
import app.crypto2.ClockSync;
import app.error.EncryptedReportWriter;
import app.error.PayloadException;
import app.error.ReportProvider;
import app.error.SecureXmlPullParser;
import crypto.streams.ReportSource;

/** The chat connection against a tiny server on 127.0.0.1 that answers by the request's body. */
public class ChatConnectionTest {
    private ServerSocket server;
    private volatile String[] names;

    /** A request whose body names how the test server should answer. */
    static final class Probe extends XmlRequest {
        final String answer;
        String value;

        Probe(String answer) {
            super(null, null);
            this.answer = answer;
        }

        protected void writeBody(EncryptedReportWriter w) throws IOException {
            w.writeText("probe");
            w.writeRecord("answer", this.answer);
            w.writeLine("probe");
        }

        protected void readPayload(SecureXmlPullParser p) throws IOException, XmlPullParserException {
            this.value = p.getAttributeValue(null, "v");
        }

        public long getDefaultDelay() {
            return 300L;
        }
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private void serve() throws Exception {
        Field f = XmlRequest.class.getDeclaredField("TorraBex_Encrypted_Strings");
        f.setAccessible(true);
        names = (String[]) f.get(null);
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                KXmlParser in = new KXmlParser();
                in.setInput(new InputStreamReader(s.getInputStream(), "UTF-8"));
                OutputStream out = s.getOutputStream();
                in.nextTag();
                out.write("<k ok=\"1\" ts=\"1700000000000\">".getBytes("UTF-8"));
                out.flush();
                String id = null;
                while (in.next() != XmlPullParser.END_DOCUMENT) {
                    if (in.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (names[1].equals(in.getName())) {
                        id = in.getAttributeValue(null, names[4]);
                        continue;
                    }
                    String answer = in.getAttributeValue(null, "answer");
                    String head = "<" + names[1] + " " + names[4] + "=\"" + id + "\" " + names[3] + "=\"";
                    String reply;
                    if (answer.equals("ok")) {
                        reply = head + names[7] + "\"><r v=\"42\"/></" + names[1] + ">";
                    } else if (answer.equals("error")) {
                        reply = head + names[8] + "\"><e/></" + names[1] + ">";
                    } else if (answer.equals("garbled")) {
                        reply = head + "?\"/>";
                    } else if (answer.equals("hang-up")) {
                        return;
                    } else {
                        continue;
                    }
                    out.write(reply.getBytes("UTF-8"));
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static BlockingQueue<Object> outcome(Deferred d) {
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(1);
        d.addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) {
                q.offer(v);
            }

            public void onError(Throwable e) {
                q.offer(e);
            }
        });
        return q;
    }

    private static int code(BlockingQueue<Object> q) throws InterruptedException {
        Object o = q.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(o), o instanceof PayloadException);
        return ((PayloadException) o).getCode();
    }

    @Test
    public void requestsGetTheirRepliesOrTheirErrorCodes() throws Exception {
        serve();
        ReportProvider local = new ReportProvider() {
            public int getRetries() { return server.getLocalPort(); }
            public int getVersion() { return 80; }
            public String getAlgorithm() { return null; }
            public String getMode() { return null; }
            public ReportSource getSource() { return ReportSource.LOCAL; }
            public String getCharset() { return null; }
            public String getHostName() { return InetAddress.getLoopbackAddress().getHostAddress(); }
        };
        SessionManager connection = new SessionManager(local, null, null);
        BlockingQueue<Object> lost = new ArrayBlockingQueue<>(1);
        connection.getListener();
        new com.fenterex.async.EventBus2().register(connection.getListener(), new com.fenterex.async.PairConsumer<Object, Object>() {
            public void accept(Object source, Object cause) {
                lost.offer(Boolean.TRUE);
            }
        });

        Probe ok = new Probe("ok");
        BlockingQueue<Object> okResult = outcome(connection.submitTask(ok));
        assertEquals(SessionManager.DISCONNECTED, connection.getRetryCount());
        assertTrue(connection.isPending());
        connection.start2();

        assertSame(ok, okResult.poll(5, TimeUnit.SECONDS));
        assertEquals("42", ok.value);
        assertTrue(connection.isConnected());
        assertEquals(1700000000000L, ClockSync.getServerTime(), 60000L);

        assertEquals(103, code(outcome(connection.submitTask(new Probe("error")))));
        assertEquals(106, code(outcome(connection.submitTask(new Probe("garbled")))));
        Probe silent = new Probe("silent");
        silent.setTimeout(400L);
        assertEquals(101, code(outcome(connection.submitTask(silent))));

        BlockingQueue<Object> cut = outcome(connection.submitTask(new Probe("hang-up")));
        assertEquals(101, code(cut));
        assertEquals(Boolean.TRUE, lost.poll(5, TimeUnit.SECONDS));
        assertEquals(SessionManager.DISCONNECTED, connection.getRetryCount());
    }
}
