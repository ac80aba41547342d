package stubs;

import static org.junit.Assert.*;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import app.StringVault;
import app.config.xml2.AttributeElement;
import app.config.xml2.EncryptedPayload;
import app.config.xml2.RosterChange;
import app.config.xml2.XmlSettings;
import app.crypto.DataStore;
import app.error.LocalServerConfig;
import app.error.PayloadException;
import app.error.ReportProvider;
import app.model.Candidate;
import app.model.Contact;
import app.model.Coordinate;
import crypto.streams.ReportSource;
import kik.app.config.xml2.LoginRequest;
import kik.app.config.xml2.RegistrationRequest;
import kik.app.config.xml2.ReportTask;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import kik.pikik2ghl.net.communicator.SessionManager;

/** Two accounts register, log in, sign in, exchange a message and sync their rosters through the stand-in chat server. */
public class MessagingThroughStubTest {
    private final ChatServer server;
    /** The app's local server setting, on the port the stand-in got. */
    private final ReportProvider local;

    public MessagingThroughStubTest() throws Exception {
        server = new ChatServer(0);
        local = localServer(server);
    }

    /** The app's local server setting with the port the given stand-in got. */
    public static ReportProvider localServer(final ChatServer server) {
        final LocalServerConfig config = new LocalServerConfig();
        return new ReportProvider() {
        public int getRetries() { return server.getPort(); }
        public int getVersion() { return config.getVersion(); }
        public String getAlgorithm() { return config.getAlgorithm(); }
        public String getMode() { return config.getMode(); }
        public ReportSource getSource() { return config.getSource(); }
        public String getCharset() { return config.getCharset(); }
        public String getHostName() { return config.getHostName(); }
    };
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A message stanza as the stanza readers see it. */
    static final class Read extends app.config.xml.XmlTreeReader {
        String from() { return getRoot().getTitle(); }
        String text() { return getRoot().getDisplayName(); }
        byte[] key() { return getRoot().getPayload(); }
        /** The typing flag it carries, or null. */
        Boolean typing() {
            app.cache.entry.FlagFilter f = (app.cache.entry.FlagFilter) app.cache.entry.ConversationFilter.toItem(getRoot(), 6);
            return f == null ? null : f.isEnabled();
        }
    }

    static Object await(Deferred d) throws InterruptedException {
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(1);
        d.addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { q.offer(v); }
            public void onError(Throwable e) { q.offer(e); }
        });
        Object o = q.poll(5, TimeUnit.SECONDS);
        assertNotNull("no reply", o);
        return o;
    }

    static DataStore store() {
        Map<String, String> values = new HashMap<>();
        return (DataStore) Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class[]{DataStore.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getValue")) {
                        return values.get(args[0]);
                    }
                    if (method.getName().equals("hasSameValue")) {
                        values.put((String) args[0], (String) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    /** Registers through a guest stream and keeps the credentials as applyConfig does. */
    private DataStore register(String username, String passwordHash) throws Exception {
        return register(local, username, passwordHash);
    }

    static DataStore register(ReportProvider local, String username, String passwordHash) throws Exception {
        DataStore store = store();
        StringVault.exportCredentials(new Coordinate(username, local.getMode(), null), username, passwordHash, passwordHash, store);
        String passkey = StringVault.load(store).getSecret();
        SessionManager guest = new SessionManager(local, null, null);
        guest.start2();
        AttributeElement check = new AttributeElement(null, username);
        assertSame(check, await(guest.submitTask(check)));
        assertTrue(check.getFlagged());
        RegistrationRequest r = new RegistrationRequest(null, username + "@mail.test", "device", "ek", passkey, username,
                username, "Test", new Date(0L), null, new Hashtable());
        assertSame(r, await(guest.submitTask(r)));
        assertEquals(username, r.getRequestId());

        AttributeElement again = new AttributeElement(null, username);
        await(guest.submitTask(again));
        assertFalse(again.getFlagged());
        guest.pause();
        return store;
    }

    @Test
    public void aMessageReachesTheOtherAccountsConnection() throws Exception {
        DataStore alice = register("alice", "5f4dcc3b");
        DataStore bob = register("bob", "a94a8fe5");

        SessionManager a = new SessionManager(local, alice, null);
        SessionManager b = new SessionManager(local, bob, null);
        BlockingQueue<Read> inbox = new ArrayBlockingQueue<>(4);
        b.setStanzaReader(parser -> {
            Read m = new Read();
            m.parse(parser);
            inbox.offer(m);
        });
        a.start2();
        b.start2();

        Candidate message = Candidate.createWithAttachment("hello bob", "bob@" + local.getMode());
        byte[] key = new byte[16];
        new java.util.Random(1).nextBytes(key);
        message.setPayload(key);
        EncryptedPayload send = new EncryptedPayload(message);
        assertSame(send, await(a.submitTask(send)));

        Read got = inbox.poll(5, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals("alice@" + local.getMode(), got.from());
        assertEquals("hello bob", got.text());
        assertArrayEquals(key, got.key());

        XmlSettings roster = new XmlSettings(0L, false, null);
        assertSame(roster, await(a.submitTask(roster)));
        assertEquals(1, roster.getChanged().size());
        assertEquals("bob@" + local.getMode(), ((Contact) roster.getChanged().get(0)).getJidString());
        XmlSettings since = new XmlSettings(roster.getTimestamp(), false, null);
        await(a.submitTask(since));
        assertTrue(since.getChanged().isEmpty());

        Object unknown = await(a.submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi", "carol@" + local.getMode()))));
        assertTrue(unknown instanceof PayloadException);
        a.pause();
        b.pause();
    }

    @Test
    public void aRegisteredAccountLogsInByUsernameOrEmail() throws Exception {
        String passkey = StringVault.load(register("alice", "5f4dcc3b")).getSecret();
        SessionManager guest = new SessionManager(local, null, null);
        guest.start2();
        LoginRequest login = new LoginRequest(null, "alice", passkey, null);
        assertSame(login, await(guest.submitTask(login)));
        assertEquals("alice", login.getRequestId());
        assertEquals("alice@mail.test", login.getTask().prefix);
        // By email the client derives its passkey from the email: the account's passkey-e ("ek" here).
        LoginRequest byEmail = new LoginRequest(null, "alice@mail.test", "ek", null);
        assertSame(byEmail, await(guest.submitTask(byEmail)));
        assertEquals("Test", byEmail.getTask().subtitle);
        Object wrong = await(guest.submitTask(new LoginRequest(null, "alice", "00", null)));
        assertEquals(201, ((PayloadException) wrong).getCode());
        guest.pause();
    }

    @Test
    public void aContactAddedByUsernameJoinsTheRosterAndABlockedOnesMessagesStayAway() throws Exception {
        SessionManager a = new SessionManager(local, register("alice", "5f4dcc3b"), null);
        SessionManager b = new SessionManager(local, register("bob", "a94a8fe5"), null);
        BlockingQueue<Read> inbox = new ArrayBlockingQueue<>(4);
        b.setStanzaReader(parser -> {
            Read m = new Read();
            m.parse(parser);
            inbox.offer(m);
        });
        a.start2();
        b.start2();

        ReportTask add = ReportTask.of(null, "bob");
        assertSame(add, await(a.submitTask(add)));
        assertEquals("bob@" + local.getMode(), add.getCursor().getJidString());
        ReportTask none = ReportTask.of(null, "carol");
        await(a.submitTask(none));
        assertNull(none.getCursor());
        XmlSettings roster = new XmlSettings(0L, false, null);
        await(a.submitTask(roster));
        assertEquals("bob@" + local.getMode(), ((Contact) roster.getChanged().get(0)).getJidString());

        Coordinate alice = Coordinate.parse("alice@" + local.getMode());
        await(b.submitTask(new RosterChange(RosterChange.BLOCK, alice)));
        await(a.submitTask(new EncryptedPayload(Candidate.createWithAttachment("blocked", "bob@" + local.getMode()))));
        await(b.submitTask(new RosterChange(RosterChange.UNBLOCK, alice)));
        await(a.submitTask(new EncryptedPayload(Candidate.createWithAttachment("unblocked", "bob@" + local.getMode()))));
        assertEquals("unblocked", inbox.poll(5, TimeUnit.SECONDS).text());
        assertTrue(inbox.isEmpty());
        a.pause();
        b.pause();
    }

    @Test
    public void aWrongPasskeyIsTurnedAway() throws Exception {
        register("alice", "5f4dcc3b");
        DataStore other = store();
        StringVault.exportCredentials(new Coordinate("alice", local.getMode(), null), "alice", "wrong", "wrong", other);
        SessionManager a = new SessionManager(local, other, null);
        BlockingQueue<Integer> retry = new ArrayBlockingQueue<>(1);
        a.request(null, new ConnectionCallbacks.TimerListener() {
            public void retryAfter(int seconds) { retry.offer(seconds); }
            public void startReconnect() { retry.offer(-1); }
            public void waitFor(long ms) { retry.offer(-2); }
        }, false);
        assertEquals(Integer.valueOf(5), retry.poll(5, TimeUnit.SECONDS));
        assertFalse(a.isConnected());
    }
}
