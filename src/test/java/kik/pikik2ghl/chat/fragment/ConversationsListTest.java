package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.pikik2ghl.R;

/** The conversations list shows the conversations the conversation manager holds, by contact name. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsListTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void listShowsEachConversationByName() {
        host.answers.put("TabPoolManager.getRequests", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                return new ArrayList<EntryCache>(Arrays.asList(new EntryCache("alice@talk.example"), new EntryCache("bob@talk.example")));
            }
        });
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                String jid = (String) args[0];
                String user = jid.substring(0, jid.indexOf('@'));
                String name = Character.toUpperCase(user.charAt(0)) + user.substring(1);
                return new Contact(new Coordinate(user, "talk.example", null), name, null, false, user, null);
            }
        });
        Activity screen = host.start().open(new KikConversationsFragment.ConversationsArgsBuilder());

        ListView list = (ListView) screen.findViewById(R.id.conversation_list);
        String rows = ScreenHost.rowsOf(list.getAdapter(), list);
        assertTrue(rows, rows.contains("Alice"));
        assertTrue(rows, rows.contains("Bob"));
    }
}
