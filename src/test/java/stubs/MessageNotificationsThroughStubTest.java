package stubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.MessagingThroughStubTest.await;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.SessionManager;
import app.config.xml2.EncryptedPayload;
import app.model.Candidate;
import kik.app.chat.conversation.TabPoolManager;

/**
 * A contact's message, through the app's start and the stand-in server, shows its notification;
 * from it the user replies, marks the chat read or dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationsThroughStubTest {
    private AliceAndBob pair;
    private ChatServer chat;
    private SessionManager session;
    private String bobJid;
    private kik.pikik2ghl.net.communicator.SessionManager bob;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        pair = new AliceAndBob();
        session = pair.session;
        chat = pair.chat;
        bob = pair.bob;
        bobJid = "bob@" + session.getReportProvider().getMode();
        // Bob is one of alice's contacts, added on the add-contact screen; his profile fetched from the server.
        kik.pikik2ghl.chat.fragment.KikFragmentBase.setInjector(null); // the screens use this app's injector
        android.app.Activity add = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikAddContactFragment.ArgsBuilder());
        ((android.widget.EditText) add.findViewById(kik.pikik2ghl.R.id.new_groupname_field)).setText("bob");
        add.findViewById(kik.pikik2ghl.R.id.done_button).performClick();
        for (int i = 0; i < 50 && !(session.getContactStore().makeRecord(bobJid, false) != null
                && session.getContactStore().makeRecord(bobJid, false).isSelected() && session.getContactStore().makeRecord(bobJid, false).getName() != null); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(bob.submitTask(new EncryptedPayload(Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
    }

    @After
    public void tearDown() throws Exception {
        pair.close();
        kik.pikik2ghl.chat.fragment.KikFragmentBase.setInjector(null);
    }

    /** The chat's notification once it carries its read and reply actions. */
    private Notification chatNotification() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (Notification n : notifications.getAllNotifications()) {
                if (new NotificationCompat.CarExtender(n).getUnreadConversation() != null) {
                    return n;
                }
            }
            Thread.sleep(100L);
        }
        fail("no notification for the chat");
        return null;
    }

    private int unread() {
        return ((TabPoolManager) session.getConversationManager()).getMissedCount();
    }

    @Test
    public void aContactsMessageShowsItsNotification() throws Exception {
        Notification n = chatNotification();
        assertEquals("bob Test", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("hi alice", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(1, unread());
    }

    @Test
    public void markReadFromTheNotification() throws Exception {
        new NotificationCompat.CarExtender(chatNotification()).getUnreadConversation().getReadPendingIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unread());
        // Nothing is left unread: the notifications go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, notifications.size());
    }

    @Test
    public void replyFromTheNotification() throws Exception {
        NotificationCompat.CarExtender.UnreadConversation conversation =
                new NotificationCompat.CarExtender(chatNotification()).getUnreadConversation();
        RemoteInput input = conversation.getRemoteInput();
        Bundle answer = new Bundle();
        answer.putCharSequence(input.getResultKey(), "hi bob");
        Intent typed = new Intent();
        RemoteInput.addResultsToIntent(new RemoteInput[]{input}, typed, answer);
        conversation.getReplyPendingIntent().send(context, 0, typed);
        shadowOf(Looper.getMainLooper()).idle();

        MessagingThroughStubTest.Read atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
        assertNotNull(atBob);
        assertEquals("hi bob", atBob.text());
        assertEquals(0, unread());
    }

    @Test
    public void aDismissedNotificationStaysAwayOnTheNextRefresh() throws Exception {
        chatNotification();
        Notification summary = notifications.getNotification(0);
        summary.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A change to the chat (muting it) refreshes the notifications: the dismissed ones are not shown again.
        ((TabPoolManager) session.getConversationManager()).applyOption(bobJid, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, notifications.size());
    }
}
