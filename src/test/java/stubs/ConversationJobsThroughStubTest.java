package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.SessionManager;
import app.model.EntryCache;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.chat.fragment.MissedConversationsFragment;

/** The conversations' jobs on the app's own session, signed in to the stand-in as alice; bob, not in her contacts, writes first. */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsThroughStubTest {
    private AliceAndBob pair;
    private SessionManager session;
    private String bob;

    @Before
    public void bobWrites() throws Exception {
        KikFragmentBase.setInjector(null);
        pair = new AliceAndBob();
        session = pair.session;
        bob = "bob@" + session.getReportProvider().getMode();
        MessagingThroughStubTest.await(pair.bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
        for (int i = 0; i < 50 && conversation() == null; i++) Thread.sleep(100L);
    }

    @After
    public void signOut() throws Exception {
        pair.close();
        KikFragmentBase.setInjector(null);
    }

    private EntryCache conversation() {
        return session.getSecureChannel().findSession(bob);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the context menu item with this id on bob's row. */
    private static void choose(FragmentActivity screen, ListView rows, int id) {
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof EntryCache)) row++;
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(rows, row, 0);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f != null) f.onContextItemSelected(new RoboMenuItem(id) {
                public ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
            });
        }
        idle();
    }

    @Test
    public void theListOpensMutesUnmutesClearsAndDeletesAChat() throws Exception {
        FragmentActivity screen = (FragmentActivity) ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
        ListView rows = (ListView) screen.findViewById(R.id.conversation_list);
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof EntryCache)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
        idle();
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(shadowOf(screen).getNextStartedActivity().getExtras());
        assertEquals(bob, chat.getChatId());

        choose(screen, rows, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // for an hour
        idle();
        assertTrue(conversation().isEnabled());
        choose(screen, rows, 2);
        assertTrue(!conversation().isEnabled());
        choose(screen, rows, 764901);
        assertEquals(0, conversation().getMessages().size());
        choose(screen, rows, 5);
        assertNull(conversation());
    }

    /** The chat opened from its row while the list lives loads its history: no exception ends the app. */
    @Test
    public void aChatOpenedFromItsRowLoadsItsHistoryWhileTheListLives() throws Exception {
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device: the app ends
        try {
            Activity list = ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
            ContactsThroughStubTest.tap(list, R.id.conversation_list, "bob");
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100L);
                idle();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    /** Messages arriving while the chat (opened from its row) shows keep coming: the chat's scroll leaves the connection alone. */
    @Test
    public void messagesArrivingWhileTheChatShowsAllReachIt() throws Exception {
        Activity list = ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder());
        Activity chat = ContactsThroughStubTest.tap(list, R.id.conversation_list, "bob");
        ListView bubbles = (ListView) chat.findViewById(R.id.chat_message_list);
        for (String text : new String[] { "again", "and again" }) {
            MessagingThroughStubTest.await(pair.bob.submitTask(new app.config.xml2.EncryptedPayload(
                    app.model.Candidate.createWithAttachment(text, "alice@" + session.getReportProvider().getMode()))));
        }
        for (int i = 0; i < 50 && bubbles.getAdapter().getCount() < 3; i++) {
            Thread.sleep(100L);
            idle();
        }
        assertEquals(3, bubbles.getAdapter().getCount());
    }

    /** On the new person's cover, Delete then Block asks "Block bob?", and its OK blocks him on the server. */
    @Test
    public void blockFromTheNewPersonsCoverBlocksHimOnTheServer() throws Exception {
        Activity chat = ContactsThroughStubTest.tap(ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder()),
                R.id.conversation_list, "bob");
        chat.findViewById(R.id.talkto_delete).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Block
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !session.getContactStore().makeRecord(bob, false).isAnonymous(); i++) {
            Thread.sleep(100L); // the record is marked once the server has taken the block
            idle();
        }
        assertTrue(session.getContactStore().makeRecord(bob, false).isAnonymous());
    }

    /** A message written while the server is away for more than 15 s waits in the outbox showing the dot, as any message being sent, and goes out once the server is back. */
    @Test
    public void aMessageWrittenWhileTheServerIsAwayWaitsAndIsSentOnceItIsBack() throws Exception {
        Activity chat = ContactsThroughStubTest.tap(ContactsThroughStubTest.open(new KikConversationsFragment.ConversationsArgsBuilder()),
                R.id.conversation_list, "bob");
        int port = pair.chat.getPort();
        pair.chat.close(); // the server goes away: it takes no connection, and alice's and bob's drop
        session.getTimer().pause();
        pair.bob.pause();
        ((android.widget.EditText) chat.findViewById(R.id.chat_message_input)).setText("still there?");
        chat.findViewById(R.id.chat_send_button).performClick();
        ListView bubbles = (ListView) chat.findViewById(R.id.chat_message_list);
        java.lang.reflect.Field outbox = kik.pikik2ghl.net.communicator.SessionManager.class.getDeclaredField("outbox");
        outbox.setAccessible(true);
        for (int i = 0; i < 250 && ((java.util.List) outbox.get(session.getTimer())).isEmpty(); i++) {
            Thread.sleep(100L); // the request expires after 15 s, and its message waits in the outbox
        }
        idle();
        assertEquals(R.drawable.receipt_dot, lastReceipt(bubbles));

        ChatServer back = AppSessionThroughStubTest.startServer(port);
        try {
            java.lang.reflect.Field accounts = ChatServer.class.getDeclaredField("accounts");
            accounts.setAccessible(true);
            ((java.util.Map) accounts.get(back)).putAll((java.util.Map) accounts.get(pair.chat)); // back, with what it held
            pair.bob.start2();
            session.getTimer().start2(); // as the connection service's alarm does
            MessagingThroughStubTest.Read got = pair.bobInbox.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            while (got != null && got.text() == null) got = pair.bobInbox.poll(5, java.util.concurrent.TimeUnit.SECONDS); // typing flags
            assertEquals("still there?", got == null ? null : got.text());
            idle();
            assertEquals(R.drawable.receipt_dot, lastReceipt(bubbles)); // as a message sent at once
        } finally {
            back.close();
        }
    }

    private static int lastReceipt(ListView bubbles) {
        android.view.View last = bubbles.getAdapter().getView(bubbles.getAdapter().getCount() - 1, null, bubbles);
        return shadowOf(((android.widget.ImageView) last.findViewById(R.id.message_receipt_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newChatsClearsTheIgnoredChats() throws Exception {
        Activity screen = ContactsThroughStubTest.open(new MissedConversationsFragment.ConversationsFragmentBuilder());
        assertTrue(screen.findViewById(R.id.button_clear).isEnabled());
        screen.findViewById(R.id.button_clear).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && conversation() != null; i++) {
            Thread.sleep(100L);
            idle();
        }
        assertNull(conversation());
    }

    @Test
    public void acceptingTheNewPersonAddsHimAndLiftsTheCover() throws Exception {
        Activity chat = ContactsThroughStubTest.open(new KikChatFragment.ChatFragmentBuilder().setChatId(bob));
        View cover = chat.findViewById(R.id.chat_talkto_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        chat.findViewById(R.id.talkto_accept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the cover folds away
        assertTrue(session.getContactStore().makeRecord(bob, false).isSelected());
        assertTrue(cover.getVisibility() != View.VISIBLE);
    }
}
