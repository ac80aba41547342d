package kik.app.entry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import org.junit.After;
import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import app.cache.entry2.PresenceSubscriptionManager;
import app.config.xml2.ManifestKeyFilter;
import app.config.xml2.XmlElement;
import app.config.xml2.StringDecoder;
import app.config.xml2.XmlRequest;
import app.config.xml2.XmlSettings;
import app.crypto.DataStore;
import app.crypto.Runner;
import app.crypto.TaskScheduler;
import app.error.PayloadException;
import app.error.SecureXmlPullParser;
import app.model.Contact;
import app.model.Coordinate;
import kik.app.model.Entry;
import kik.app.net.xml.SubscriptionResult;

/**
 * The roster manager against a server that answers each request at once: roster fetch (changed,
 * removed, more), batch lookups, and adding a user to the roster.
 */
public class RosterManagerTest {
    private final Map<String, String> stored = new HashMap<>();
    private final List<XmlRequest> sent = new ArrayList<>();
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private Function<XmlRequest, String> server;

    @After
    public void stop() {
        pool.shutdownNow();
    }

    private static Object fallback(Class<?> type) {
        if (type == boolean.class) return Boolean.TRUE;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        return null;
    }

    /** The server's answer; "!code" fails the request with that code instead. */
    private Object answer(XmlRequest request) throws Exception {
        sent.add(request);
        String body = server.apply(request);
        if (body.startsWith("!")) {
            return AsyncTasks.failed(new PayloadException(Integer.parseInt(body.substring(1)), null));
        }
        Field names = XmlRequest.class.getDeclaredField("TorraBex_Encrypted_Strings");
        names.setAccessible(true);
        String[] n = (String[]) names.get(null);
        SecureXmlPullParser p = new SecureXmlPullParser();
        p.setInput(new StringReader("<" + n[1] + " " + n[4] + "=\"" + request.describe() + "\" " + n[3] + "=\"" + n[7]
                + "\">" + body + "</" + n[1] + ">"));
        assertEquals(XmlPullParser.START_TAG, p.next());
        request.readFrom(p);
        return AsyncTasks.resolved(request);
    }

    private TaskScheduler scheduler;

    private Logger2 roster() {
        EventBus3 bus = new TaskChangeNotifier(this).getBus();
        DataStore store = (DataStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{DataStore.class},
                (proxy, m, a) -> switch (m.getName()) {
                    case "getValue" -> stored.get(a[0]);
                    case "hasSameValue" -> stored.put((String) a[0], (String) a[1]) != null;
                    case "snapshotMap" -> new Hashtable();
                    case "getIterator" -> bus;
                    default -> fallback(m.getReturnType());
                });
        scheduler = (TaskScheduler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TaskScheduler.class}, (proxy, m, a) -> switch (m.getName()) {
                    case "submitTask", "scheduleTask" -> answer((XmlRequest) a[0]);
                    case "getActive" -> bus;
                    case "getTimeout" -> System.currentTimeMillis();
                    default -> fallback(m.getReturnType());
                });
        Runner runner = (Runner) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Runner.class},
                (proxy, m, a) -> "getUrl".equals(m.getName()) ? bus : null);
        Logger2 roster = new Logger2(store, scheduler, runner, pool);
        roster.start();
        return roster;
    }

    private static List<String> jids(List contacts) {
        List<String> jids = new ArrayList<>();
        for (Object c : contacts) jids.add(((Contact) c).getJidString());
        return jids;
    }

    private static String sent(XmlRequest r) {
        try {
            java.io.StringWriter out = new java.io.StringWriter();
            r.handle(new app.error.EncryptedReportWriter(out));
            return out.toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private int count(Class<?> type) {
        int n = 0;
        for (XmlRequest r : sent) if (type.isInstance(r)) n++;
        return n;
    }

    @Test
    public void rosterFetchTakesChangesFollowsMoreAndDropsRemoved() {
        final int[] page = {0};
        server = r -> ++page[0] == 1
                ? "<roster ts=\"100\" more=\"1\"><item jid=\"bob@x.test\" name=\"Bob\" username=\"bobby\"/>"
                        + "<item jid=\"carl@x.test\" name=\"Carl\" username=\"carly\"/></roster>"
                : "<roster ts=\"200\" more=\"0\"><removed jid=\"carl@x.test\"/></roster>";
        Logger2 roster = roster();
        roster.setFlags(false, false);

        assertEquals(2, count(XmlSettings.class));
        assertEquals(List.of("bob@x.test"), jids(roster.getItems()));
        assertTrue(stored.containsValue("200"));
    }

    @Test
    public void batchLookupFillsRecordsAndFailsUsersNotFound() {
        server = r -> count(ManifestKeyFilter.class) == 1
                ? "<users><item jid=\"dave@x.test\" name=\"Dave\" username=\"daveo\"/></users>" : "<users></users>";
        Logger2 roster = roster();
        Deferred dave = roster.fetchContact("dave@x.test");
        Deferred zed = roster.fetchContact("zed@x.test");
        final Throwable[] failure = {null};
        zed.addListener(new AbstractCallback<Object>() {
            public void onFailure(Throwable t) {
                failure[0] = t;
            }
        });

        assertEquals("Dave", ((Contact) dave.getResult()).getName());
        assertNotNull(failure[0]);
    }

    @Test
    public void addedUserIsInTheRosterOnceTheServerTookIt() {
        server = r -> r instanceof StringDecoder ? "<add><item jid=\"erin@x.test\" name=\"Erin\" username=\"erinn\"/></add>"
                : r instanceof ManifestKeyFilter ? "<users><item jid=\"erin@x.test\" name=\"Erin\" username=\"erinn\"/></users>"
                : "<roster ts=\"1\" more=\"0\"></roster>";
        Logger2 roster = roster();
        roster.resolveTarget(Coordinate.parse("erin@x.test"));

        assertEquals(1, count(StringDecoder.class));
        Contact erin = roster.makeRecord("erin@x.test", false);
        assertTrue(erin.isMuted());
        assertEquals(List.of("erin@x.test"), jids(roster.getItems()));
    }

    @Test
    public void groupIsCreatedGainsAMemberIsRenamedAndAMemberChanged() {
        String marker = Logger2.encryptedStrings[8];
        String group = "g1" + marker + (marker.contains("@") ? "x.test" : "@x.test");
        server = r -> r instanceof SubscriptionResult ? "<group jid=\"" + group + "\" name=\"Hikers\"><m>bob@x.test</m></group>"
                : r instanceof XmlElement ? "<group jid=\"" + group + "\"><m>carl@x.test</m></group>"
                : r instanceof StringDecoder ? "<add></add>"
                : r instanceof ManifestKeyFilter ? "<users>" + (sent(r).contains("carl") ? "<item jid=\"carl@x.test\" name=\"Carl\" username=\"carly\"/>" : "")
                        + (sent(r).contains("bob") ? "<item jid=\"bob@x.test\" name=\"Bob\" username=\"bobby\"/>" : "") + "</users>"
                : "<roster ts=\"1\" more=\"0\"></roster>";
        Logger2 roster = roster();
        PresenceSubscriptionManager groups = new PresenceSubscriptionManager(roster, scheduler, pool);
        Deferred created = groups.createFile("Hikers", null, null, List.of(roster.makeRecord("bob@x.test", true)));

        Entry entry = (Entry) created.getResult();
        assertEquals("Hikers", entry.getName());
        assertEquals(List.of("bob@x.test"), entry.getItems());
        Deferred added = groups.mountVolume(entry, List.of(roster.makeRecord("carl@x.test", true)));
        assertEquals(List.of("bob@x.test", "carl@x.test"), ((Entry) added.getResult()).getItems());
        assertEquals(entry, groups.resolvePath(group, false));

        groups.renameFile(group, "Climbers");
        assertEquals("Climbers", groups.resolvePath(group, false).getLabel());
        final Object[] done = {null};
        groups.writeFile("carl@x.test", group, new AbstractCallback<Object>() {
            public void onValue(Object v) {
                done[0] = v;
            }
        });
        assertNotNull(done[0]);
        assertTrue(groups.resolvePath(group, false).isRegistered("carl@x.test"));
    }

    @Test
    public void lookupThatTimesOutIsTriedFiveTimesOneRefusedOnceThenTheWishIsDropped() {
        server = r -> r instanceof StringDecoder ? (sent(r).contains("erin") ? "!101" : "!105")
                : r instanceof ManifestKeyFilter ? "<users></users>"
                : "<roster ts=\"1\" more=\"0\"></roster>";
        Logger2 roster = roster();
        roster.resolveTarget(Coordinate.parse("erin@x.test"));
        assertEquals(5, count(StringDecoder.class));
        roster.resolveTarget(Coordinate.parse("fred@x.test"));
        assertEquals(6, count(StringDecoder.class));

        assertEquals(List.of(), jids(roster.getItems()));
        assertEquals(0, roster.makeRecord("erin@x.test", false).getUnreadCount());
    }
}
