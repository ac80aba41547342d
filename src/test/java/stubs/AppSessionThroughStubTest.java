package stubs;

import static org.junit.Assert.*;
import static stubs.MessagingThroughStubTest.await;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.SessionManager;
import app.StringVault;
import app.config.xml2.EncryptedPayload;
import app.crypto.DataStore;
import app.error.ReportProvider;
import app.model.Candidate;
import app.model.Contact;
import app.model.Coordinate;
import kik.app.config.xml2.LoginRequest;
import kik.app.config.xml2.RegistrationRequest;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.KikApplication;

/**
 * The app's own session, started by KikApplication, talks to the stand-in chat server on the port
 * of the app's server setting: an account registers, is reset and logs in again, adds a second
 * account as a contact by username and sends it a message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSessionThroughStubTest {
    static ChatServer startServer(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new ChatServer(port);
            } catch (java.net.BindException e) {
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(500L);
            }
        }
    }

    @Test
    public void anAccountRegistersLogsInAddsAContactAndTalksToIt() throws Exception {
        SessionManager session = AppContext.getApp();
        ReportProvider server = session.getReportProvider();
        ChatServer chat = startServer(server.getRetries());
        try {
            DataStore bobStore = MessagingThroughStubTest.register(server, "bob", "a94a8fe5");
            kik.pikik2ghl.net.communicator.SessionManager bob = new kik.pikik2ghl.net.communicator.SessionManager(server, bobStore, null);
            BlockingQueue<MessagingThroughStubTest.Read> bobInbox = new ArrayBlockingQueue<>(4);
            bob.setStanzaReader(parser -> {
                MessagingThroughStubTest.Read m = new MessagingThroughStubTest.Read();
                m.parse(parser);
                bobInbox.offer(m);
            });
            bob.start2();

            // Register as the registration screen does, on the stream the connection service opens
            // (a guest one), then the session takes the account.
            AppContext.getAppComponent().request(null, null, false);
            String hash = session.getTextTransform().transformText("secret");
            DataStore scratch = MessagingThroughStubTest.store();
            StringVault.exportCredentials(new Coordinate("alice", server.getMode(), null), "alice", hash, hash, scratch);
            String passkey = StringVault.load(scratch).getSecret();
            RegistrationRequest register = new RegistrationRequest(null, "alice@mail.test", "device", "ek", passkey, "alice",
                    "Alice", "Test", new Date(0L), null, new Hashtable());
            assertSame(register, await(session.getTimer().submitTask(register)));
            session.applyConfig(new Coordinate(register.getRequestId(), server.getMode(), null), hash, true);
            assertTrue(KikApplication.isAccountReady());

            // Reset, then log in as the log-in screen does.
            session.show();
            assertFalse(KikApplication.isAccountReady());
            assertNull(StringVault.load(session.getDataStore()));
            AppContext.getAppComponent().request(null, null, false);
            LoginRequest login = new LoginRequest(null, "alice", passkey, null);
            assertSame(login, await(session.getTimer().submitTask(login)));
            session.applyConfig(new Coordinate(login.getRequestId(), server.getMode(), null), hash, true);
            assertEquals("alice", StringVault.load(session.getDataStore()).getKey().getUser());

            Contact found = (Contact) await(session.getContactStore().requestContactByUsername("bob"));
            assertEquals("bob@" + server.getMode(), found.getJidString());

            Object sent = await(session.getTimer().submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi bob", found.getJidString()))));
            assertTrue(sent instanceof EncryptedPayload);
            MessagingThroughStubTest.Read atBob = bobInbox.poll(5, TimeUnit.SECONDS);
            assertEquals("alice@" + server.getMode(), atBob.from());
            assertEquals("hi bob", atBob.text());

            bob.pause();
            session.getTimer().pause();
        } finally {
            chat.close();
        }
    }
}
