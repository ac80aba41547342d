package app;

import static org.junit.Assert.*;

import com.fenterex.async.AbstractCallback;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

import app.config.xml2.XmlRequest;
import app.crypto.DataStore;
import app.error.ReportProvider;
import app.model.Coordinate;
import crypto.streams.ReportSource;
import kik.app.config.xml2.RegistrationRequest;

/** Registers over the chat connection, keeps the account, and signs in with it next time. */
public class RegistrationCredentialsTest {
    private final BlockingQueue<String> signIns = new ArrayBlockingQueue<>(4);

    /** Answers the sign-in (recording who signs in) and a registration with a new node. */
    private ServerSocket serve(String[] names) throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    KXmlParser in = new KXmlParser();
                    in.setInput(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    OutputStream out = s.getOutputStream();
                    in.nextTag();
                    signIns.offer(in.getAttributeValue(null, "u") + " " + in.getAttributeValue(null, "p"));
                    out.write("<k ok=\"1\">".getBytes("UTF-8"));
                    out.flush();
                    String id = null;
                    while (in.next() != XmlPullParser.END_DOCUMENT) {
                        if (in.getEventType() == XmlPullParser.START_TAG && names[1].equals(in.getName())) {
                            id = in.getAttributeValue(null, names[4]);
                        } else if (in.getEventType() == XmlPullParser.END_TAG && "register".equals(in.getName())) {
                            out.write(("<" + names[1] + " " + names[4] + "=\"" + id + "\" " + names[3] + "=\"" + names[7]
                                    + "\"><register><node>alice_7</node></register></" + names[1] + ">").getBytes("UTF-8"));
                            out.flush();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

    @Test
    public void registrationKeepsTheAccountAndTheNextSignInUsesIt() throws Exception {
        Field f = XmlRequest.class.getDeclaredField("TorraBex_Encrypted_Strings");
        f.setAccessible(true);
        ServerSocket server = serve((String[]) f.get(null));
        Map<String, String> values = new HashMap<>();
        DataStore store = (DataStore) Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class[]{DataStore.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getValue")) {
                        return values.get(args[0]);
                    }
                    if (method.getName().equals("hasSameValue")) {
                        values.put((String) args[0], (String) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        ReportProvider local = new ReportProvider() {
            public int getRetries() { return server.getLocalPort(); }
            public int getVersion() { return 80; }
            public String getAlgorithm() { return null; }
            public String getMode() { return "talk.test"; }
            public ReportSource getSource() { return ReportSource.LOCAL; }
            public String getCharset() { return null; }
            public String getHostName() { return InetAddress.getLoopbackAddress().getHostAddress(); }
        };
        kik.pikik2ghl.net.communicator.SessionManager connection =
                new kik.pikik2ghl.net.communicator.SessionManager(local, store, null);

        RegistrationRequest request = new RegistrationRequest(null, "alice@mail.test", "device-1", "ek", "lk", "alice",
                "Alice", "Smith", new Date(0L), null, new Hashtable());
        BlockingQueue<Object> done = new ArrayBlockingQueue<>(1);
        connection.submitTask(request).addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { done.offer(v); }
            public void onError(Throwable e) { done.offer(e); }
        });
        connection.start2();
        assertEquals("null null", signIns.poll(5, TimeUnit.SECONDS));
        assertSame(request, done.poll(5, TimeUnit.SECONDS));
        assertEquals("alice_7", request.getRequestId());

        SessionManager session = new SessionManager();
        session.store = store;
        session.applyConfig(new Coordinate(request.getRequestId(), local.getMode(), null), "5f4dcc3b", false);
        StringVault vault = StringVault.load(store);
        assertEquals("alice_7@talk.test", vault.getKey().toString());
        assertEquals("alice_7", vault.getUserName());
        assertEquals(32, vault.getSecret().length());

        connection.pause();
        connection.start2();
        assertEquals("alice_7@talk.test " + vault.getSecret(), signIns.poll(5, TimeUnit.SECONDS));
        server.close();
    }
}
