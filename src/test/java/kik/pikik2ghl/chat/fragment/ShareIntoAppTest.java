package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.R;
import kik.pikik2ghl.app.cache.ShareHelper;

/**
 * Share into the app: content another app sends becomes the shared item; the conversations screen
 * opened with auto-focus offers it to a conversation, whose chat opens with it. (No screen of the
 * tree takes the other app's intent: the test hands it to ShareHelper as that screen would.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stop() {
        ShareHelper.clearState();
        host.stop();
    }

    @Test
    public void contentFromAnotherAppGoesToThePickedConversation() throws Exception {
        host.answers.put("SecureChannel.listEntries", a -> new ArrayList<EntryCache>(Arrays.asList(new EntryCache("frank@talk.example"))));
        host.answers.put("KeyEncoder.makeRecord", a -> new Contact(new Coordinate("frank", "talk.example", null), "Frank", null, false, "frank", null));
        host.start();
        Intent sent = new Intent(Intent.ACTION_SEND).putExtras(new Bundle());
        Activity receiver = Robolectric.buildActivity(Activity.class, sent).setup().get();
        ChatMessageItem item = ShareHelper.buildFromIntentActivity(receiver, sent);
        ShareHelper.setCurrent(item, false, null);

        Activity conversations = host.open(new KikConversationsFragment.ConversationsArgsBuilder().withAutoFocus());
        Intent pick = shadowOf(conversations).getNextStartedActivity();
        Activity sendTo = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        ScreenHost.idle();
        ListView list = (ListView) sendTo.findViewById(R.id.conversation_list);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        ScreenHost.idle();
        shadowOf(conversations).receiveResult(pick, Activity.RESULT_OK, shadowOf(sendTo).getResultIntent());
        ScreenHost.idle();

        Intent chat = shadowOf(conversations).getNextStartedActivity();
        KikChatFragment.ChatFragmentBuilder args = new KikChatFragment.ChatFragmentBuilder();
        args.setBundle(chat.getExtras());
        assertEquals("frank@talk.example", args.getChatId());
        assertSame(item, ShareHelper.getCurrentItem());
    }
}
