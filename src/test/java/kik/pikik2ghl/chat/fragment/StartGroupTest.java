package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenterex.async.Deferred;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.error.PayloadException;
import kik.pikik2ghl.R;

/**
 * Start a group: the name and hashtag typed in go to the group service; a hashtag of two characters
 * is refused, a taken one is reported, a server refusal is a dialog (the member cap: ContactsThroughStubTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGroupTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    private Activity open() {
        host.start();
        Activity screen = host.open(new KikStartGroupFragment.Arguments().setHashtag(""));
        ((EditText) screen.findViewById(R.id.group_name_edittext)).setText("Book club");
        return screen;
    }

    @Test
    public void createSendsNameAndHashtag() {
        Activity screen = open();
        EditText hashtag = (EditText) screen.findViewById(R.id.group_tag_edittext);

        hashtag.setText("b"); // the field adds its own prefix: two characters in all
        screen.findViewById(R.id.start_group_create_button).performClick();
        ScreenHost.idle();
        assertEquals(0, host.callsTo("StorageBackend.createFile").size());

        hashtag.setText("bookclub");
        screen.findViewById(R.id.start_group_create_button).performClick();
        ScreenHost.idle();
        List<Object[]> created = host.callsTo("StorageBackend.createFile");
        assertEquals(1, created.size());
        assertEquals("Book club", created.get(0)[0]);
        assertTrue((String) created.get(0)[1], ((String) created.get(0)[1]).endsWith("bookclub"));
    }

    @Test
    public void aTakenHashtagIsCheckedAndReported() throws Exception {
        host.answers.put("StorageBackend.openStream", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                Deferred free = new Deferred();
                free.setSuccess(Boolean.FALSE);
                return free;
            }
        });
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.group_tag_edittext)).setText("bookclub");
        // The check runs on the main thread when typing has stopped for 1.5 s.
        for (int i = 0; i < 100 && host.callsTo("StorageBackend.openStream").isEmpty(); i++) {
            Thread.sleep(50);
            ScreenHost.idle();
        }
        assertTrue(((String) host.callsTo("StorageBackend.openStream").get(0)[0]).endsWith("bookclub"));
        screen.findViewById(R.id.start_group_create_button).performClick();
        ScreenHost.idle();
        assertEquals(0, host.callsTo("StorageBackend.createFile").size());
        assertEquals(screen.getString(R.string.hashtag_already_exists_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aRefusedNameIsShownAsADialog() {
        host.answers.put("StorageBackend.createFile", new ScreenHost.Answer() {
            public Object answer(Object[] args) {
                Deferred refused = new Deferred();
                refused.setFailure(new PayloadException(403, null));
                return refused;
            }
        });
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.group_tag_edittext)).setText("bookclub");
        screen.findViewById(R.id.start_group_create_button).performClick();
        ScreenHost.idle();
        assertEquals(screen.getString(R.string.group_name_restricted_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
