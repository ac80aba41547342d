package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.pikik2ghl.R;

/** The conversations list: a tap opens the chat; its menu: delete, mute for an hour, unmute, leave, report, clear. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMenuTest {
    private static final String ALICE = "alice@talk.example";
    private final ScreenHost host = new ScreenHost();
    private final EntryCache alice = new EntryCache(ALICE);
    private KikConversationsFragment list;
    private ListView rows;

    @Before
    public void openTheList() {
        host.answers.put("TabPoolManager.getRequests", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new ArrayList<EntryCache>(Arrays.asList(alice)); }
        });
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new Contact(new Coordinate("alice", "talk.example", null), "Alice", null, false, "alice", null); }
        });
        FragmentActivity screen = (FragmentActivity) host.start().open(new KikConversationsFragment.ConversationsArgsBuilder());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof KikConversationsFragment) list = (KikConversationsFragment) f;
        }
        rows = (ListView) screen.findViewById(R.id.conversation_list);
    }

    @After
    public void stopSession() {
        host.stop();
    }

    /** The menu item with this id, chosen on Alice's row. */
    private MenuItem onAlice(int id) {
        int position = 0;
        while (!(rows.getItemAtPosition(position) instanceof EntryCache)) position++;
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(rows, position, 0);
        return new RoboMenuItem(id) {
            public ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
        };
    }

    @Test
    public void deleteRemovesTheConversation() {
        list.onContextItemSelected(onAlice(5));
        List<Object[]> deleted = host.callsTo("TabPoolManager.deleteConversation");
        assertEquals(1, deleted.size());
        assertEquals(ALICE, deleted.get(0)[0]);
    }

    @Test
    public void muteForAnHourAppliesTheFirstOption() {
        list.onContextItemSelected(onAlice(1));
        ScreenHost.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ScreenHost.idle();
        List<Object[]> muted = host.callsTo("TabPoolManager.applyOption");
        assertEquals(1, muted.size());
        assertEquals(ALICE, muted.get(0)[0]);
        assertEquals(0, muted.get(0)[1]);
    }

    @Test
    public void mutedConversationUnmutesAndGroupIsLeft() {
        alice.setMuted(true, -1);
        list.onContextItemSelected(onAlice(2));
        list.onContextItemSelected(onAlice(6));
        assertEquals(ALICE, host.callsTo("TabPoolManager.unmuteConversation").get(0)[0]);
        assertEquals(ALICE, host.callsTo("TabPoolManager.leaveConversation").get(0)[0]);
    }

    @Test
    public void reportSendsTheContactToTheServer() {
        list.onContextItemSelected(onAlice(3));
        ScreenHost.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        List<Object[]> reported = host.callsTo("TabPoolManager.registerPeers");
        assertEquals(1, reported.size());
        assertEquals(ALICE, ((Contact) reported.get(0)[1]).getJidString());
        org.junit.Assert.assertNull(reported.get(0)[0]); // "block" left unticked: no messages, no block
    }

    @Test
    public void aTapOpensTheChatAndClearEmptiesItsHistory() {
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof EntryCache)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
        ScreenHost.idle();
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(org.robolectric.Shadows.shadowOf(list.getActivity()).getNextStartedActivity().getExtras());
        assertEquals(ALICE, chat.getChatId());

        java.util.Vector history = new java.util.Vector();
        history.add(app.model.Candidate.createWithAttachment("old", ALICE));
        alice.rebuildEntries(history);
        list.onContextItemSelected(onAlice(764901));
        assertEquals(0, alice.getMessages().size());
    }
}
