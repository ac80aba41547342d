package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenterex.async.Deferred;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.error.PayloadException;
import kik.pikik2ghl.R;

/** Change a group's name: the new name goes to the group service; its refusals are shown by code. */
@RunWith(RobolectricTestRunner.class)
public class GroupNameTest {
    private final ScreenHost host = new ScreenHost();
    private final Deferred renamed = new Deferred();

    @After
    public void stopSession() {
        host.stop();
    }

    private Activity rename(String name) {
        host.answers.put("StorageBackend.renameFile", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return renamed; }
        });
        Activity screen = GroupMembersTest.group(host).open(new KikChangeGroupNameFragment.GroupNameArgs().withGroupName(GroupMembersTest.GROUP));
        EditText field = (EditText) screen.findViewById(R.id.new_groupname_field);
        assertEquals("Team", field.getText().toString());
        field.setText(name);
        screen.findViewById(R.id.confirm_name_button).performClick();
        ScreenHost.idle();
        return screen;
    }

    /** The server's answer arrives on the connection's thread. */
    private void refuse(final int code) throws InterruptedException {
        Thread server = new Thread() {
            public void run() { renamed.setFailure(new PayloadException(code, null)); }
        };
        server.start();
        server.join();
        ScreenHost.idle();
    }

    @Test
    public void theNewNameGoesToTheGroupService() {
        Activity screen = rename(" Crew ");
        assertArrayEquals(new Object[] { GroupMembersTest.GROUP, "Crew" }, host.callsTo("StorageBackend.renameFile").get(0));
        renamed.setSuccess(null);
        ScreenHost.idle();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aNameTooLongIsExplained() throws Exception {
        Activity screen = rename("Crew");
        refuse(4000);
        assertEquals(screen.getString(R.string.group_name_too_long), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
