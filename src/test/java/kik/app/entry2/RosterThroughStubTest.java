package kik.app.entry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.StringVault;
import app.cache.entry2.SecureChannel;
import kik.app.model.TaskInfo;
import app.crypto.DataStore;
import app.crypto.Runner;
import app.error.ReportProvider;
import app.model.Contact;
import app.model.Coordinate;
import kik.app.config.xml2.RegistrationRequest;
import kik.pikik2ghl.net.communicator.SessionManager;
import stubs.ChatServer;

/**
 * The roster manager and the profile over the chat connection to the stand-in server: a user is looked
 * up and added; the profile is fetched on connect, renamed, and a new password signs in.
 */
public class RosterThroughStubTest {
    private final ChatServer server;
    private final ReportProvider local;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final List<SessionManager> sessions = new ArrayList<>();

    public RosterThroughStubTest() throws Exception {
        server = new ChatServer(0);
        local = stubs.MessagingThroughStubTest.localServer(server);
    }

    @After
    public void tearDown() throws Exception {
        for (SessionManager s : sessions) s.pause();
        server.close();
        pool.shutdownNow();
    }

    private static DataStore store(EventBus3 bus) {
        Map<String, String> values = new HashMap<>();
        return (DataStore) Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class[]{DataStore.class},
                (proxy, m, a) -> switch (m.getName()) {
                    case "getValue" -> values.get(a[0]);
                    case "hasSameValue" -> values.put((String) a[0], (String) a[1]) != null;
                    case "snapshotMap" -> new Hashtable();
                    case "getIterator" -> bus;
                    default -> m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    private static Object await(Deferred d) throws InterruptedException {
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(1);
        d.addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { q.offer(v); }
            public void onError(Throwable e) { q.offer(e); }
        });
        return q.poll(5, TimeUnit.SECONDS);
    }

    /** Registers the account through a guest stream and keeps its credentials, as applyConfig does. */
    private DataStore register(String username, EventBus3 bus) throws Exception {
        DataStore store = store(bus);
        StringVault.exportCredentials(new Coordinate(username, local.getMode(), null), username, "5f4dcc3b", "5f4dcc3b", store);
        SessionManager guest = new SessionManager(local, null, null);
        sessions.add(guest);
        guest.start2();
        await(guest.submitTask(new RegistrationRequest(null, username + "@mail.test", "device", "ek",
                StringVault.load(store).getSecret(), username, username, "Test", new Date(0L), null, new Hashtable())));
        return store;
    }

    @Test
    public void aUserIsLookedUpAndAddedToTheRoster() throws Exception {
        EventBus3 bus = new TaskChangeNotifier(this).getBus();
        DataStore alice = register("alice", bus);
        register("bob", bus);
        SessionManager connection = new SessionManager(local, alice, null);
        sessions.add(connection);
        connection.start2();
        Runner runner = (Runner) Proxy.newProxyInstance(Runner.class.getClassLoader(), new Class[]{Runner.class},
                (proxy, m, a) -> "getUrl".equals(m.getName()) ? bus : null);
        Logger2 roster = new Logger2(alice, connection, runner, pool);
        roster.start();

        String bob = "bob@" + local.getMode();
        Contact found = (Contact) await(roster.fetchContact(bob));
        assertEquals("bob Test", found.getName());

        roster.resolveTarget(Coordinate.parse(bob));
        long end = System.currentTimeMillis() + 5000;
        while (!roster.makeRecord(bob, false).isMuted() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(roster.makeRecord(bob, false).isMuted());
        assertEquals(bob, ((Contact) roster.getItems().get(0)).getJidString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void profileIsFetchedOnConnectRenamedAndANewPasswordSignsIn() throws Exception {
        EventBus3 bus = new TaskChangeNotifier(this).getBus();
        DataStore carol = register("carol", bus);
        SessionManager connection = new SessionManager(local, carol, null);
        sessions.add(connection);
        SecureChannel profile = new SecureChannel(carol, connection);
        connection.start2();
        waitFor(() -> "carol".equals(profile.getQueue().title));
        assertEquals("carol", profile.getQueue().title);

        TaskInfo renamed = (TaskInfo) await(profile.buildKey("Carol", "Smith"));
        assertEquals("Smith", renamed.subtitle);
        assertEquals("Carol", new SecureChannel(carol, connection).getQueue().suffix);

        assertTrue(await(profile.hashPassword("n3w-pass")) instanceof TaskInfo);
        connection.pause();
        SessionManager again = new SessionManager(local, carol, null);
        sessions.add(again);
        again.start2();
        assertTrue(await(again.submitTask(new app.config.xml2.SettingsXmlFile(null, null, null, null, null, null, null)))
                instanceof app.config.xml2.SettingsXmlFile);
    }
}
