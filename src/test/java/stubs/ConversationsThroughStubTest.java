package stubs;

import static org.junit.Assert.*;
import static stubs.MessagingThroughStubTest.await;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.SessionManager;
import app.config.xml2.EncryptedPayload;
import app.model.Candidate;
import app.model.EntryCache;
import kik.app.chat.conversation.TabPoolManager;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;

/**
 * The app's conversation manager, through the app's own session and the stand-in chat server:
 * a message from a second client lands in the app's conversation store, and one the app sends
 * reaches that client.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsThroughStubTest {
    private AliceAndBob pair;
    private ChatServer chat;
    private SessionManager session;
    private String domain;
    private kik.pikik2ghl.net.communicator.SessionManager bob;

    @Before
    public void setUp() throws Exception {
        pair = new AliceAndBob();
        session = pair.session;
        chat = pair.chat;
        bob = pair.bob;
        domain = session.getReportProvider().getMode();
    }

    @After
    public void tearDown() throws Exception {
        pair.close();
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

        conversations.markRead(conversations.getSnapshot());
        assertEquals(0, conversations.getMissedCount());
        assertEquals(1, conversations.listEntries().size());
    }

    @Test
    public void aMessageSentFromAConversationReachesTheOtherClient() throws Exception {
        Object sent = await(session.getSecureChannel().openEnvelope(Candidate.createWithAttachment("hi bob", "bob@" + domain)));
        assertTrue(sent instanceof EncryptedPayload);
        MessagingThroughStubTest.Read atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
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
        Activity screen = ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
        ListView list = screen.findViewById(R.id.conversation_list);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += text(list.getAdapter().getView(i, null, list));
        }
        assertTrue(rows, rows.contains("hi there"));
        // the row, laid out in the list's width, draws the chat's name and its last message
        View row = null;
        for (int i = 0; row == null || row.findViewById(R.id.conversation_name) == null; i++) {
            row = list.getAdapter().getView(i, null, list);
        }
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.conversation_name).getHeight() > 0);
        assertTrue(row.findViewById(R.id.conversation_last_msg).getHeight() > 0);
    }

    /** The conversations screen's buttons and the start-group screen's labels are plain words, not their resource names. */
    @Test
    public void theScreensLabelsArePlainWords() throws Exception {
        Activity screen = ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
        assertEquals("Chat with… Find people Settings ", ContactsThroughStubTest.text((View) screen.findViewById(R.id.button_compose).getParent()));
        Activity group = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikStartGroupFragment.Arguments().setHashtag(""));
        String labels = ContactsThroughStubTest.text((View) group.findViewById(R.id.start_group_divider).getParent());
        assertTrue(labels, labels.startsWith("Public Anyone can find this group by its hashtag and join it. Group status "));
    }

    /** A contact's chat shows once in the first section, a stranger's once under "New people". */
    @Test
    public void eachChatShowsOnceInItsSection() throws Exception {
        String carol = "carol@" + domain;
        await(session.getContactStore().resolveTarget(app.model.Coordinate.parse(carol)));
        session.getSecureChannel().openEnvelope(Candidate.createWithAttachment("hi carol", carol));
        await(bob.submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi there", "alice@" + domain))));
        for (int i = 0; i < 50 && session.getStringStorage().getMessages().get("bob@" + domain) == null; i++) {
            Thread.sleep(100L);
        }
        Activity screen = ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
        ListView list = screen.findViewById(R.id.conversation_list);
        java.util.List<Object> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) rows.add(item instanceof EntryCache ? ((EntryCache) item).getName() : item);
        }
        assertEquals(java.util.Arrays.asList(carol, "New people", "bob@" + domain), rows);
    }

    private static String text(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
