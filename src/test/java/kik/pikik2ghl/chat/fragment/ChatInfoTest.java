package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.pikik2ghl.R;

/** Chat info: block and unblock the contact, mute its chat, view its picture; leave a group. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoTest {
    private final ScreenHost host = new ScreenHost();
    private FragmentActivity screen;

    @After
    public void stopSession() {
        host.stop();
    }

    /** Opens the chat info of erin, a roster contact with a picture, or of a group. */
    private KikChatInfoFragment open(String jid) {
        if (jid.equals(GroupMembersTest.GROUP)) {
            GroupMembersTest.group(host);
        } else {
            host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
                public Object answer(Object[] args) {
                    return new Contact(new Coordinate("erin", "talk.example", null), "Erin", null, false, "erin", "http://pics.example/erin", true);
                }
            });
            host.start();
        }
        host.answers.put("SecureChannel.loadKey", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new EntryCache((String) args[0]); }
        });
        screen = (FragmentActivity) host.open(new KikChatInfoFragment.Builder().withJid(jid));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof KikChatInfoFragment) return (KikChatInfoFragment) f;
        }
        return null;
    }

    /** Clicks the clickable view that shows this text. */
    private void click(int text) {
        View view = JoinGroupTest.withText(screen.getWindow().getDecorView(), screen.getString(text));
        for (; !view.hasOnClickListeners(); view = (View) view.getParent()) { }
        view.performClick();
        ScreenHost.idle();
    }

    @Test
    public void blockAndUnblockGoToTheContactStore() {
        KikChatInfoFragment info = open("erin@talk.example");
        KikChatInfoFragment.performBlock(info);
        KikChatInfoFragment.performUnblock(info);
        ScreenHost.idle();

        List<Object[]> blocked = host.callsTo("KeyEncoder.blockContact");
        List<Object[]> unblocked = host.callsTo("KeyEncoder.unblockContact");
        assertEquals(1, blocked.size());
        assertEquals("erin@talk.example", ((Coordinate) blocked.get(0)[0]).getKey());
        assertEquals(1, unblocked.size());
        assertEquals("erin@talk.example", ((Coordinate) unblocked.get(0)[0]).getKey());
    }

    @Test
    public void muteUntilEightAppliesTheSecondOption() {
        open("erin@talk.example");
        screen.findViewById(R.id.mute_cell).performClick();
        ScreenHost.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        List<Object[]> muted = host.callsTo("TabPoolManager.applyOption");
        assertEquals("erin@talk.example", muted.get(0)[0]);
        assertEquals(1, muted.get(0)[1]);
    }

    @Test
    public void thePictureOpensInTheViewer() {
        open("erin@talk.example");
        screen.findViewById(R.id.chat_info_picture).performClick();
        android.content.Intent viewer = shadowOf(screen).getNextStartedActivity();
        List<Object> values = new java.util.ArrayList<Object>();
        for (String key : viewer.getExtras().keySet()) values.add(viewer.getExtras().get(key));
        org.junit.Assert.assertTrue(values.toString(), values.contains("http://pics.example/erin"));
    }

    @Test
    public void leavingAGroupIsConfirmedFirst() {
        open(GroupMembersTest.GROUP);
        click(R.string.leave_group);
        assertEquals(0, host.callsTo("KeyEncoder.leaveConversation").size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        assertEquals(GroupMembersTest.GROUP, ((Coordinate) host.callsTo("KeyEncoder.leaveConversation").get(0)[0]).getKey());
    }
}
