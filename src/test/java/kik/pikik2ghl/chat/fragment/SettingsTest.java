package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kik.pikik2ghl.R;

/** The settings screens as the app opens them (the conversations' menu), each preference through its row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    /** Taps the row whose text holds the title, as the list does. */
    static void tap(Activity screen, int title) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (ScreenHost.textOf(adapter.getView(i, null, list)).contains(screen.getString(title))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ScreenHost.idle();
                return;
            }
        }
        fail("no row " + screen.getString(title) + " in " + ScreenHost.rowsOf(adapter, list));
    }

    /** The settings root, then the sub-screen under the title. */
    Activity open(int title) throws Throwable {
        host.start();
        kik.app.model.TaskInfo me = (kik.app.model.TaskInfo) host.answers.get("ProfileManager.getQueue").answer(null);
        me.suffix = "Alice";
        me.subtitle = "Test";
        me.prefix = "alice@mail.test";
        Activity root = host.open(new KikPreferenceLaunchpad.SettingsSupport());
        tap(root, title);
        Intent intent = shadowOf(root).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ScreenHost.idle();
        return screen;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        ((android.app.AlertDialog) dialog()).getButton(button).performClick();
        ScreenHost.idle();
    }

    @Test
    public void nameIsCheckedThenSentToTheServer() throws Throwable {
        Activity account = open(R.string.title_your_account);
        tap(account, R.string.hint_first_name);
        ((EditText) dialog().findViewById(R.id.pref_first_name)).setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(account.getString(R.string.must_enter_first_and_last_name), ShadowToast.getTextOfLatestToast());
        tap(account, R.string.hint_first_name);
        ((EditText) dialog().findViewById(R.id.pref_first_name)).setText("Alicia");
        ((EditText) dialog().findViewById(R.id.pref_last_name)).setText("Test");
        press(DialogInterface.BUTTON_POSITIVE);
        List<Object[]> sent = host.callsTo("ProfileManager.buildKey");
        assertEquals("Alicia", sent.get(0)[0]);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Throwable {
        Activity account = open(R.string.title_your_account);
        // Signed in with "secret1", kept as the app keeps it (in the session's string storage).
        final java.util.Map<Object, Object> kept = new java.util.HashMap<Object, Object>();
        host.answers.put("StringStorage.hasSameValue", args -> kept.put(args[0], args[1]) == null);
        host.answers.put("StringStorage.getValue", args -> kept.get(args[0]));
        String hash = new com.fenterex.imageutil.Sha1Hasher().transformText("secret1");
        app.StringVault.exportCredentials(new app.model.Coordinate("me", "talk.test", null), "me", hash, hash, host.session.getDataStore());
        for (String old : new String[] { "wrong1", "secret1" }) {
            tap(account, R.string.hint_password);
            ((EditText) dialog().findViewById(R.id.pref_existing_password)).setText(old);
            ((EditText) dialog().findViewById(R.id.pref_new_password)).setText("better2");
            ((EditText) dialog().findViewById(R.id.pref_retype_password)).setText("better2");
            press(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(account.getString(R.string.password_existing_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.callsTo("ProfileManager.hashPassword").size());
        assertEquals("better2", host.callsTo("ProfileManager.hashPassword").get(0)[0]);
    }
}
