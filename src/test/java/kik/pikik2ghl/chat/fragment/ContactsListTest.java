package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.TextTransform;
import app.model.Contact;
import app.model.Coordinate;
import com.fenterex.cache2.ImageCacheManager;
import kik.pikik2ghl.R;

/** The contact lists read the roster through the app's data provider: the contacts, the block list (block, unblock), select a user. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    private static Contact contact(String user, String name) {
        return new Contact(new Coordinate(user, "talk.example", null), name, null, false, user, null, true);
    }

    /** The string store holds every record; the roster lists some of them. */
    private ScreenHost storing(Contact... records) {
        ImageCacheManager store = new ImageCacheManager(RuntimeEnvironment.getApplication(), host.fake(TextTransform.class), host.executor);
        store.storeContacts(Arrays.asList(records));
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                String user = ((String) args[0]).substring(0, ((String) args[0]).indexOf('@'));
                return contact(user, user);
            }
        });
        host.strings = store;
        return host.start();
    }

    private void answer(String method, final List<Contact> records) {
        host.answers.put(method, new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new ArrayList<Contact>(records); }
        });
    }

    private static String rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.compose_list);
        return ScreenHost.rowsOf(list.getAdapter(), list);
    }

    @Test
    public void contactsListShowsTheRoster() {
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice"), contact("bob", "Bob")));
        String rows = rows(storing(contact("alice", "Alice"), contact("bob", "Bob"), contact("erin", "Erin")).open(new KikComposeFragment.Args()));
        assertTrue(rows, rows.contains("Alice"));
        assertTrue(rows, rows.contains("Bob"));
        assertFalse(rows, rows.contains("Erin"));
    }

    @Test
    public void searchNarrowsTheContactsList() {
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice"), contact("bob", "Bob")));
        Activity screen = storing(contact("alice", "Alice"), contact("bob", "Bob")).open(new KikComposeFragment.Args());
        ((EditText) screen.findViewById(R.id.contacts_compose_to)).setText("ali");
        ScreenHost.idle();
        String rows = rows(screen);
        assertTrue(rows, rows.contains("Alice"));
        assertFalse(rows, rows.contains("Bob"));
    }

    @Test
    public void blockListShowsTheBlockedAndDropsTheUnblocked() {
        List<Contact> blocked = new ArrayList<Contact>(Arrays.asList(contact("erin", "Erin")));
        answer("KeyEncoder.listAll", blocked);
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice")));
        Activity screen = storing(contact("alice", "Alice"), contact("erin", "Erin")).open(new KikBlockedContactsFragment.BlockedArgsBuilder());
        String rows = rows(screen);
        assertTrue(rows, rows.contains("Erin"));
        assertFalse(rows, rows.contains("Alice"));

        // Unblocked (the store no longer lists erin as private); the list follows when the screen comes back.
        blocked.clear();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        ScreenHost.idle();
        rows = rows(screen);
        assertFalse(rows, rows.contains("Erin"));
    }

    @Test
    public void selectAUserReturnsTheTappedContact() {
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice"), contact("bob", "Bob")));
        storing(contact("alice", "Alice"), contact("bob", "Bob"));
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.fenterex.async.Deferred picked = kik.pikik2ghl.chat.activity.ChatActivityHelper.createBuilder(
                new KikSelectUserFragment.Builder(), caller).start();
        Activity screen = org.robolectric.Robolectric.buildActivity(kik.pikik2ghl.chat.activity.FragmentWrapperActivity.class,
                org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        ScreenHost.idle();
        ListView list = (ListView) screen.findViewById(R.id.compose_list);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ScreenHost.textOf(row).contains("Bob")) list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
        ScreenHost.idle();
        assertTrue(screen.isFinishing());
        android.os.Bundle result = (android.os.Bundle) picked.getResult();
        assertTrue(String.valueOf(result), String.valueOf(result).contains("bob@talk.example"));
    }

    @Test
    public void tappingAContactInComposeOpensTheChat() {
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice"), contact("bob", "Bob")));
        Activity screen = storing(contact("alice", "Alice"), contact("bob", "Bob")).open(new KikComposeFragment.Args());
        ListView list = (ListView) screen.findViewById(R.id.compose_list);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ScreenHost.textOf(row).contains("Bob")) list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
        ScreenHost.idle();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(opened.getExtras());
        org.junit.Assert.assertEquals("bob@talk.example", chat.getChatId());
    }

    @Test
    public void aContactPickedToBlockIsBlockedOnceConfirmed() {
        answer("KeyEncoder.getItems", Arrays.asList(contact("alice", "Alice"), contact("bob", "Bob")));
        Activity screen = storing(contact("alice", "Alice"), contact("bob", "Bob")).open(new KikAddToBlockFragment.ArgsBuilder());
        ListView list = (ListView) screen.findViewById(R.id.compose_list);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ScreenHost.textOf(row).contains("Bob")) list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
        ScreenHost.idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        org.junit.Assert.assertEquals("bob@talk.example", ((Coordinate) host.callsTo("KeyEncoder.blockContact").get(0)[0]).getKey());
    }
}
