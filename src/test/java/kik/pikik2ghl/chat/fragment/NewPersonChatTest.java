package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.pikik2ghl.R;

/** A chat from someone new (not in the roster) is covered until accepted; accepting adds the person. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonChatTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void acceptingAddsTheNewPerson() {
        host.people().answers.put("SecureChannel.loadKey", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new EntryCache((String) args[0]); }
        });
        Activity chat = host.start().open(new KikChatFragment.ChatFragmentBuilder().setChatId("gus@talk.example"));
        View cover = chat.findViewById(R.id.chat_talkto_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        chat.findViewById(R.id.talkto_accept).performClick();
        List<Object[]> accepted = host.callsTo("KeyEncoder.resolveTarget");
        assertEquals("gus@talk.example", ((Coordinate) accepted.get(0)[0]).getKey());
    }
}
