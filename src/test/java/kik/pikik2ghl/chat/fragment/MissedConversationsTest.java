package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.model.EntryCache;
import kik.pikik2ghl.R;

/** New chats: Clear, confirmed, removes the ignored (stale and hidden) conversations. */
@RunWith(RobolectricTestRunner.class)
public class MissedConversationsTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    private void answer(String method, final String jid) {
        host.answers.put(method, new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new ArrayList<EntryCache>(Arrays.asList(new EntryCache(jid))); }
        });
    }

    @Test
    public void clearRemovesTheIgnoredConversations() throws Exception {
        answer("TabPoolManager.getPrimaryConversations", "ann@talk.example");
        answer("TabPoolManager.getStale", "stan@talk.example");
        answer("TabPoolManager.getHidden", "hal@talk.example");
        Activity screen = host.people().start().open(new MissedConversationsFragment.ConversationsFragmentBuilder());
        assertTrue(screen.findViewById(R.id.button_clear).isEnabled());
        screen.findViewById(R.id.button_clear).performClick();
        ScreenHost.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && host.callsTo("TabPoolManager.removeConversation").size() < 2; i++) {
            Thread.sleep(20); // the removal runs in the background
        }
        ShadowLooper.idleMainLooper();
        assertEquals("stan@talk.example", host.callsTo("TabPoolManager.removeConversation").get(0)[0]);
        assertEquals("hal@talk.example", host.callsTo("TabPoolManager.removeConversation").get(1)[0]);
    }
}
