package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;

/** Chat info: block, then unblock, the contact it shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoBlockTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void blockAndUnblockGoToTheContactStore() {
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                return new Contact(new Coordinate("erin", "talk.example", null), "Erin", null, false, "erin", null);
            }
        });
        host.answers.put("SecureChannel.loadKey", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new EntryCache((String) args[0]); }
        });
        FragmentActivity screen = (FragmentActivity) host.start().open(new KikChatInfoFragment.Builder().withJid("erin@talk.example"));
        KikChatInfoFragment info = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof KikChatInfoFragment) info = (KikChatInfoFragment) f;
        }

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
}
