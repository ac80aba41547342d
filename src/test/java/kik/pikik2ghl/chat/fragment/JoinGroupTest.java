package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterex.async.Deferred;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.error.PayloadException;
import app.model.Article;
import kik.pikik2ghl.R;

/** A public group found by its hashtag: Join asks the group service, then opens its chat; a full group is explained. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {
    private final ScreenHost host = new ScreenHost();
    private final Deferred joined = new Deferred();

    @After
    public void stopSession() {
        host.stop();
    }

    /** The view under root that shows this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Activity join() {
        host.answers.put("StorageBackend.copyFile", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return joined; }
        });
        Article team = new Article("#team", "Team", GroupMembersTest.GROUP, null, "token-1", Arrays.asList(new app.model.Setting("Bob", null, false)));
        Activity screen = GroupMembersTest.group(host).open(new KikHashtagChatInfoFragment.Builder().withGroup(team));
        View button = withText(screen.getWindow().getDecorView(), screen.getString(R.string.join_group));
        for (; !button.hasOnClickListeners(); button = (View) button.getParent()) { }
        button.performClick();
        ScreenHost.idle();
        assertArrayEquals(new Object[] { "#team", "token-1" }, host.callsTo("StorageBackend.copyFile").get(0));
        return screen;
    }

    @Test
    public void joiningOpensTheGroupsChat() {
        Activity screen = join();
        joined.setSuccess(host.contacts.makeRecord(GroupMembersTest.GROUP, true));
        ScreenHost.idle();
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(shadowOf(screen).getNextStartedActivity().getExtras());
        assertEquals(GroupMembersTest.GROUP, chat.getChatId());
    }

    @Test
    public void aFullGroupIsExplained() {
        Activity screen = join();
        joined.setFailure(new PayloadException(404, null));
        ScreenHost.idle();
        assertEquals(screen.getString(R.string.public_group_already_full), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
