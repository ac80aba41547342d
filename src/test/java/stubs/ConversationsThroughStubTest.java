package stubs;

import static org.junit.Assert.*;
import static stubs.MessagingThroughStubTest.await;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.SessionManager;
import app.config.xml2.EncryptedPayload;
import app.error.ReportProvider;
import app.model.Candidate;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.app.chat.conversation.TabPoolManager;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;

/**
 * The app's conversation manager, through the app's own session and the stand-in chat server:
 * a message from a second client lands in the app's conversation store, and one the app sends
 * reaches that client.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsThroughStubTest {
    private ChatServer chat;
    private SessionManager session;
    private String domain;
    private kik.pikik2ghl.net.communicator.SessionManager bob;
    private final BlockingQueue<MessagingThroughStubTest.Read> bobInbox = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        session = AppContext.getApp();
        ReportProvider server = session.getReportProvider();
        domain = server.getMode();
        chat = AppSessionThroughStubTest.startServer(server.getRetries());
        MessagingThroughStubTest.register(server, "alice", "5f4dcc3b");
        bob = new kik.pikik2ghl.net.communicator.SessionManager(server, MessagingThroughStubTest.register(server, "bob", "a94a8fe5"), null);
        bob.setStanzaReader(parser -> {
            MessagingThroughStubTest.Read m = new MessagingThroughStubTest.Read();
            m.parse(parser);
            bobInbox.offer(m);
        });
        bob.start2();
        // The app keeps alice's account and signs in with it.
        session.applyConfig(new Coordinate("alice", domain, null), "5f4dcc3b", true);
        for (int i = 0; i < 50 && !((ConnectionCallbacks) session.getTimer()).isConnected(); i++) {
            Thread.sleep(100L);
        }
    }

    @After
    public void tearDown() throws Exception {
        bob.pause();
        session.getTimer().pause();
        chat.close();
    }

    @Test
    public void aMessageFromAnotherClientArrivesInTheConversationStore() throws Exception {
        TabPoolManager conversations = (TabPoolManager) session.getConversationManager();
        await(bob.submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi alice", "alice@" + domain))));
        EntryCache fromBob = null;
        for (int i = 0; i < 50 && fromBob == null; i++) {
            Thread.sleep(100L);
            fromBob = (EntryCache) session.getStringStorage().getMessages().get("bob@" + domain);
        }
        assertNotNull(fromBob);
        assertEquals(1, fromBob.getMessages().size());
        EntryCache conversation = conversations.findConversation("bob@" + domain);
        assertEquals("hi alice", conversation.getLastEntry().getDisplayName());
        assertEquals(1, conversations.getMissedCount());
        assertEquals(1, session.getSecureChannel().getPeerUnreadCount());

        conversations.markRead(conversations.getMissedConversations());
        assertEquals(0, conversations.getMissedCount());
        assertEquals(1, conversations.listEntries().size());
    }

    @Test
    public void aMessageSentFromAConversationReachesTheOtherClient() throws Exception {
        Object sent = await(session.getSecureChannel().openEnvelope(Candidate.createWithAttachment("hi bob", "bob@" + domain)));
        assertTrue(sent instanceof EncryptedPayload);
        MessagingThroughStubTest.Read atBob = bobInbox.poll(5, TimeUnit.SECONDS);
        assertEquals("alice@" + domain, atBob.from());
        assertEquals("hi bob", atBob.text());
        assertEquals(16, atBob.key().length);
        assertEquals(1, session.getSecureChannel().findSession("bob@" + domain).getMessages().size());
    }

    /** The app's conversations screen opens on the session's own services and lists the new chat. */
    @Test
    public void theConversationsScreenListsAReceivedMessage() throws Exception {
        await(bob.submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi there", "alice@" + domain))));
        for (int i = 0; i < 50 && session.getStringStorage().getMessages().get("bob@" + domain) == null; i++) {
            Thread.sleep(100L);
        }
        android.content.Intent intent = kik.pikik2ghl.chat.activity.ChatActivityHelper.createBuilder(
                new kik.pikik2ghl.chat.fragment.KikConversationsFragment.ConversationsArgsBuilder(),
                org.robolectric.RuntimeEnvironment.getApplication()).createIntent();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView list = screen.findViewById(kik.pikik2ghl.R.id.conversation_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(text(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.toString().contains("hi there"));
    }

    private static String text(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView) text.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) text.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
