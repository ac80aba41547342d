package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/** Send to: the conversations are listed, and picking one opens that chat with the content to send. */
@RunWith(RobolectricTestRunner.class)
public class SendToTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void pickedConversationOpensItsChatWithThePayload() {
        host.answers.put("SecureChannel.listEntries", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                return new ArrayList<EntryCache>(Arrays.asList(new EntryCache("frank@talk.example")));
            }
        });
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                return new Contact(new Coordinate("frank", "talk.example", null), "Frank", null, false, "frank", null);
            }
        });
        Bundle payload = new Bundle();
        payload.putString("text", "look at this");
        Activity screen = host.start().open(new SendToFragment.Builder().setShouldSend(true).setPayload(payload));

        ListView list = (ListView) screen.findViewById(R.id.conversation_list);
        String rows = ScreenHost.rowsOf(list.getAdapter(), list);
        assertTrue(rows, rows.contains("Frank"));
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        ScreenHost.idle();

        Intent chat = shadowOf(screen).getNextStartedActivity();
        KikChatFragment.ChatFragmentBuilder args = new KikChatFragment.ChatFragmentBuilder();
        args.setBundle(chat.getExtras());
        assertEquals("frank@talk.example", args.getChatId());
        assertEquals("look at this", args.getPayload().getString("text"));
    }
}
