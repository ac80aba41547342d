package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kik.app.config.xml2.ReportTask;
import kik.pikik2ghl.R;

/** Add contact by username: a valid name enables Done, and an unknown name is looked up on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void unknownUsernameIsLookedUpOnTheServer() {
        host.start();
        Activity screen = host.open(new KikAddContactFragment.ArgsBuilder());
        EditText name = (EditText) screen.findViewById(R.id.new_groupname_field);

        name.setText("x");
        assertFalse(screen.findViewById(R.id.done_button).isEnabled());
        name.setText("carol_example");
        assertTrue(screen.findViewById(R.id.done_button).isEnabled());
        screen.findViewById(R.id.done_button).performClick();
        ScreenHost.idle();

        List<Object[]> lookups = host.callsTo("TaskScheduler.submitTask");
        assertEquals(1, lookups.size());
        assertTrue(lookups.get(0)[0] instanceof ReportTask);
    }
}
