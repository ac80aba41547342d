package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.R;

/** Start a group: the name and hashtag typed in go to the group service; a hashtag of two characters is refused. */
@RunWith(RobolectricTestRunner.class)
public class StartGroupTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void createSendsNameAndHashtag() {
        host.start();
        Activity screen = host.open(new KikStartGroupFragment.Arguments().setHashtag(""));
        ((EditText) screen.findViewById(R.id.group_name_edittext)).setText("Book club");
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
}
