package stubs;

import static org.junit.Assert.*;
import static stubs.MessagingThroughStubTest.await;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.cache.entry.ConversationFilter;
import app.cache.entry.Counter;
import app.cache.entry.LabelEntry;
import app.config.xml.XmlTreeReader;
import app.config.xml2.EncryptedPayload;
import app.error.LocalServerConfig;
import app.error.SecureXmlPullParser;
import app.model.Candidate;
import kik.pikik2ghl.net.communicator.SessionManager;

/** A message the stand-in server relays is read by the app's message reader into a Candidate. */
public class IncomingMessageParsedTest {
    @Test
    public void aRelayedMessageBecomesACandidate() throws Exception {
        ChatServer server = new ChatServer(0);
        try {
            LocalServerConfig config = new LocalServerConfig();
            app.error.ReportProvider local = (app.error.ReportProvider) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class[]{app.error.ReportProvider.class},
                    (p, m, a) -> m.getName().equals("getRetries") ? server.getPort() : m.invoke(config, a));
            SessionManager a = new SessionManager(local, MessagingThroughStubTest.register(local, "alice", "5f4dcc3b"), null);
            SessionManager b = new SessionManager(local, MessagingThroughStubTest.register(local, "bob", "a94a8fe5"), null);
            BlockingQueue<Candidate> inbox = new ArrayBlockingQueue<>(2);
            b.setStanzaReader(parser -> {
                XmlTreeReader reader = new XmlTreeReader() {
                };
                reader.parse(parser);
                inbox.offer(reader.getRoot());
            });
            a.start2();
            b.start2();
            Candidate message = Candidate.createWithAttachment("hello bob", "bob@" + local.getMode());
            byte[] key = new byte[16];
            key[3] = 7;
            message.setPayload(key);
            await(a.submitTask(new EncryptedPayload(message)));

            Candidate got = inbox.poll(5, TimeUnit.SECONDS);
            assertEquals("alice@" + local.getMode(), got.getTitle());
            assertEquals("hello bob", ((LabelEntry) ConversationFilter.findByType(got, LabelEntry.class)).getLabel());
            assertArrayEquals(key, got.getPayload());
            assertFalse(got.isOutgoing());
            a.pause();
            b.pause();
        } finally {
            server.close();
        }
    }

    @Test
    public void aStanzaWithoutBodyOrKeyIsOnlyCounted() throws Exception {
        SecureXmlPullParser parser = new SecureXmlPullParser();
        parser.setInput(new java.io.StringReader("<msg from=\"a@x\" to=\"b@x\" id=\"m1\" ts=\"5\"><other/></msg>"));
        parser.nextTag();
        XmlTreeReader reader = new XmlTreeReader() {
        };
        reader.parse(parser);
        Candidate notice = reader.getRoot();
        assertTrue(notice.isStarred());
        assertNotNull(ConversationFilter.findByType(notice, Counter.class));
        assertNull(ConversationFilter.findByType(notice, LabelEntry.class));
        assertEquals(5L, notice.getTimestamp());
    }
}
