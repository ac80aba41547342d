package stubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.ContactsThroughStubTest.open;
import static stubs.ChatLookSettingsThroughStubTest.tap;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.xml2.EncryptedPayload;
import app.model.Candidate;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.KikCropActivity;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;

/** Alice's own account in the settings, on the app's own session signed in to the stand-in (bob the other account). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsThroughStubTest {
    private AliceAndBob pair;
    private Activity settings;

    @Before
    public void signIn() throws Exception {
        KikFragmentBase.setInjector(null); // the screens use this app's injector
        pair = new AliceAndBob();
        awaitProfile(null);
        settings = open(new KikPreferenceLaunchpad.SettingsSupport());
    }

    @After
    public void close() throws Exception {
        pair.close();
        KikFragmentBase.setInjector(null);
    }

    /** Waits until a profile other than the one given has come from the server; gives it. */
    private TaskInfo awaitProfile(TaskInfo before) throws InterruptedException {
        for (int i = 0; i < 50 && (profile() == before || profile().suffix == null); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(before, profile());
        return profile();
    }

    private TaskInfo profile() {
        return pair.session.getProfileManager().getQueue();
    }

    private Activity follow(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void anEmailAnotherAccountHasIsRefused() throws Exception {
        tap(settings, R.string.title_your_account, -1);
        Activity account = follow(settings);
        tap(account, R.string.hint_email, -1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pref_email)).setText("bob@mail.test");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String taken = account.getString(R.string.email_already_registered, "bob@mail.test");
        for (int i = 0; i < 50 && !taken.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turned off in the settings, "notify for new people" keeps a new person's first message from notifying; on
     * again, it outlives the next profile from the server: a new person's message shows.
     */
    @Test
    public void aNewPersonsMessageShowsItsNotificationWhileTheSettingIsOn() throws Exception {
        tap(settings, R.string.title_notifications, -1);
        Activity notifications = follow(settings);
        assertTrue(checked(notifications)); // on at first
        tap(notifications, R.string.title_notify_new_people, -1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(notifications));
        org.robolectric.shadows.ShadowNotificationManager shown = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        MessagingThroughStubTest.await(pair.bob.submitTask(new EncryptedPayload(
                Candidate.createWithAttachment("hi alice", "alice@" + pair.session.getReportProvider().getMode()))));
        kik.app.chat.conversation.TabPoolManager chats = (kik.app.chat.conversation.TabPoolManager) pair.session.getConversationManager();
        for (int i = 0; i < 50 && chats.findConversation("bob@" + pair.session.getReportProvider().getMode()) == null; i++) {
            Thread.sleep(100L);
        }
        Thread.sleep(500L); // his message handled
        assertEquals(0, shown.size()); // the main thread not run yet: nothing posted was taken back
        tap(notifications, R.string.title_notify_new_people, -1);
        assertTrue(checked(notifications));
        // The profile comes again from the server, as each time the connection comes up.
        TaskInfo before = profile();
        pair.session.getProfileManager().refresh();
        awaitProfile(before);

        MessagingThroughStubTest.await(pair.bob.submitTask(new EncryptedPayload(
                Candidate.createWithAttachment("hi alice", "alice@" + pair.session.getReportProvider().getMode()))));
        for (int i = 0; i < 50 && shown.size() == 0; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.size() > 0);
    }

    private static boolean checked(Activity screen) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object p = list.getAdapter().getItem(i);
            if (p instanceof kik.pikik2ghl.widget.preferences.NotifyNewPeoplePreference) {
                return ((android.preference.CheckBoxPreference) p).isChecked();
            }
        }
        throw new AssertionError("no notify-new-people row");
    }

    /** A picture set from the profile row goes up to the stand-in (on the app's HTTP port); the server's profile then gives its address: the row shows it, and a tap opens it. */
    @Test
    public void theOwnPictureSetFromTheProfileRowShows() throws Exception {
        pair.chat.startLists(pair.session.getReportProvider().getVersion());
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.set_profile_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, options.getCount() - 1, 0); // choose existing
        shadowOf(Looper.getMainLooper()).idle();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        KikCropActivity cropper = Robolectric.buildActivity(KikCropActivity.class, crop.intent).create().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.ok_button).performClick();
        TaskInfo before = profile();
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertNotNull(awaitProfile(before).summary);

        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(ChatScreenThroughStubTest.pictureWidth((android.widget.ImageView) row.findViewById(R.id.profile_pic)) > 0);
        row.findViewById(R.id.profile_pic).performClick();
        Activity viewer = follow(settings);
        assertTrue(ChatScreenThroughStubTest.pictureWidth((android.widget.ImageView) viewer.findViewById(R.id.contact_display_pic)) > 0);
    }
}
