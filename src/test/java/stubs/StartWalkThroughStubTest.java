package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.IntroActivity;
import kik.pikik2ghl.net.communicator.CommunicatorService;
import kik.pikik2ghl.start.Walk;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the launcher with the stand-in chat server on the
 * app's port: each control tapped has a size, lies on the screen and is the view on top where it is touched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkThroughStubTest {
    private ServiceController<CommunicatorService> service;

    @Test
    public void theScreensFromTheStartAreReachedByTouch() throws Exception {
        app.SessionManager session = kik.pikik2ghl.AppContext.getApp();
        ChatServer server = new stubs.ChatServer(session.getReportProvider().getRetries());
        try {
            // The phone's cameras, a back and a front one, as the camera page finds them when it is first made.
            for (int facing : new int[] { android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT }) {
                android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
                camera.facing = facing;
                org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
            }
            Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            Intent first = shadowOf(intro).getNextStartedActivity();
            service = Robolectric.buildService(CommunicatorService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

            Activity welcome = open(first);
            Activity login = open(tap(welcome, R.id.login_button));
            assertTrue(login.findViewById(R.id.login_button).getHeight() > 0);
            Activity register = open(tap(welcome, R.id.register_button));
            type(register, R.id.register_first_name, "Alice");
            type(register, R.id.register_last_name, "Test");
            type(register, R.id.register_username, "alice_t");
            type(register, R.id.register_email, "alice@mail.test");
            type(register, R.id.register_password, "secret1");
            tap(register, R.id.register_birthday);
            DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
            birthday.updateDate(2000, 0, 1);
            Walk.tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
            tap(register, R.id.register_button);
            for (int i = 0; i < 100 && !register.isFinishing(); i++) {
                fireAlarm();
            }
            Activity conversations = open(shadowOf(register).getNextStartedActivity());
            MessagingThroughStubTest.register(session.getReportProvider(), "bob", "a94a8fe5");
            contacts(conversations);
            Activity chat = chatWithBob(conversations);
            chat(chat);
            media(chat);
            settings(conversations);
            web(conversations);
        } finally {
            session.getTimer().pause();
            server.close();
        }
    }

    /** Chat with…, bob found by his username, his profile's Start chatting: the chat with him. */
    private Activity chatWithBob(Activity conversations) throws Exception {
        Activity talkTo = open(tap(conversations, R.id.button_compose));
        type(talkTo, R.id.contacts_compose_to, "bob");
        for (int i = 0; i < 50 && Walk.withText(Walk.root(talkTo), "bob Test") == null; i++) {
            fireAlarm();
        }
        Walk.tap(Walk.withText(Walk.root(talkTo), "bob Test"));
        Activity profile = open(shadowOf(talkTo).getNextStartedActivity());
        return open(tap(profile, R.id.chat_info_cell));
    }

    /** Chat with…: the contacts' lists and the screens they lead to. */
    private void contacts(Activity conversations) throws Exception {
        Activity talkTo = open(tap(conversations, R.id.button_compose));
        Activity findPeople = open(contactsTapRow(talkTo, "Find people"));
        Activity promoted = open(contactsTapRow(findPeople, "Promoted chats"));
        promoted.finish();
        Activity addContact = open(contactsTapRow(findPeople, "Search for people"));
        assertTrue(((EditText) addContact.findViewById(R.id.new_groupname_field)).getHint().length() > 0);
        tap(addContact, R.id.cancel_button);
        assertTrue(addContact.isFinishing());
        findPeople.finish();

        Activity group = open(contactsTapRow(talkTo, "Start a group"));
        type(group, R.id.group_name_edittext, "Walkers");
        Activity picker = open(contactsTapRow(group, "Add"));
        type(picker, R.id.contacts_compose_to, "bob");
        for (int i = 0; i < 50 && Walk.withText(Walk.root(picker), "bob Test") == null; i++) {
            fireAlarm();
        }
        Walk.tap(Walk.withText(Walk.root(picker), "bob Test"));
        tap(picker, R.id.ok_button);
        assertTrue(picker.isFinishing());
        assertTrue(Walk.withText(Walk.root(group), "bob").getHeight() > 0);
        tap(group, R.id.change_group_status_button);
        contactsTapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Public");
        Walk.tap(group.findViewById(R.id.group_tag_edittext));
        group.finish();

        type(talkTo, R.id.contacts_compose_to, "bob");
        for (int i = 0; i < 50 && Walk.withText(Walk.root(talkTo), "bob Test") == null; i++) {
            fireAlarm();
        }
        Walk.tap(Walk.withText(Walk.root(talkTo), "bob Test"));
        Activity profile = open(shadowOf(talkTo).getNextStartedActivity());
        tap(profile, R.id.button_settings);
        contactsTapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report bob");
        android.app.AlertDialog report = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Walk.tap(report.findViewById(R.id.dialog_checkbox));
        Walk.tap(report.getButton(DialogInterface.BUTTON_NEGATIVE));
        profile.finish();
        tap(talkTo, R.id.clear_button);
        talkTo.finish();
    }

    /** Taps the list row that shows this text and lets the list's click run; gives the screen it started. */
    private static Intent contactsTapRow(Activity screen, String text) {
        contactsTapRow(Walk.root(screen), text);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A list's click runs once the tap's timeout has passed. */
    private static void contactsTapRow(android.view.View root, String text) {
        Walk.tap(Walk.withText(root, text));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The chat screen: its bars, buttons and messages. */
    private void chat(Activity chat) throws Exception {
        // Bob writes a text, an app's card (an article) and a camera picture (full bleed).
        app.SessionManager session = kik.pikik2ghl.AppContext.getApp();
        app.crypto.DataStore bobStore = MessagingThroughStubTest.store();
        app.StringVault.exportCredentials(new app.model.Coordinate("bob", session.getReportProvider().getMode(), null), "bob", "a94a8fe5", "a94a8fe5", bobStore);
        kik.pikik2ghl.net.communicator.SessionManager bob = new kik.pikik2ghl.net.communicator.SessionManager(session.getReportProvider(), bobStore, null);
        bob.start2();
        try {
            String alice = "alice_t@" + session.getReportProvider().getMode();
            kik.app.model.chat.ChatMessageItem card = new kik.app.model.chat.ChatMessageItem("card-1", "app.example", null, null, null, null, null);
            card.setExtra("title", "A card");
            card.setExtra("text", "What the card says");
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
            app.model.Candidate text = app.model.Candidate.createWithAttachment("hi alice", alice);
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(text)));
            for (kik.app.model.chat.ChatMessageItem content : new kik.app.model.chat.ChatMessageItem[] { card,
                    kik.pikik2ghl.app.cache.ShareHelper.attachBytes(chat, jpeg.toByteArray()) }) {
                app.model.Candidate message = app.model.Candidate.createText(alice);
                message.addAttachment(content);
                message.setPayload(new byte[16]);
                MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(message)));
            }
        } finally {
            bob.pause();
        }
        android.widget.ListView list = chat.findViewById(R.id.chat_message_list);
        for (int i = 0; i < 50 && list.getChildCount() < 3; i++) {
            fireAlarm();
        }
        // Each message's bubble is shown and is what a touch on it reaches (the card's and the picture's bubbles open them).
        for (int i = 0; i < 3; i++) {
            Walk.tap(list.getChildAt(i).findViewById(R.id.message_bubble));
            shadowOf(chat).getNextStartedActivity();
        }
        for (int id : new int[] { R.id.content_title, R.id.content_text, R.id.content_app_label }) {
            chatShown(list.getChildAt(1).findViewById(id));
        }
        chatShown(list.getChildAt(2).findViewById(R.id.full_bleed_image));
        // The input bar: its buttons show a shape; smiley on and off, the tray opened by the toggle, closed by media.
        for (int id : new int[] { R.id.chat_smiley_button, R.id.chat_media_button, R.id.chat_toggle_button }) {
            assertTrue(chat.getResources().getResourceEntryName(id) + " shows no image", ((android.widget.ImageView) chat.findViewById(id)).getDrawable() != null);
        }
        tap(chat, R.id.chat_smiley_button);
        tap(chat, R.id.chat_smiley_button);
        tap(chat, R.id.chat_toggle_button);
        assertTrue(((android.widget.ImageView) chat.findViewById(R.id.chat_media_mode_button)).getDrawable() != null);
        chatShown(chat.findViewById(R.id.chat_media_mode_button));
        tap(chat, R.id.chat_media_button);
        // Alice answers: her bubble is shown.
        type(chat, R.id.chat_message_input, "hi bob");
        tap(chat, R.id.chat_send_button);
        Walk.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.message_bubble));
        // The cover's delete asks how to ignore the chat; the title opens the chat's info.
        tap(chat, R.id.talkto_delete);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(tap(chat, R.id.chat_title) != null);
    }

    /** The view has a size and lies whole on the screen. */
    private static void chatShown(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String what = view.getResources().getResourceEntryName(view.getId());
        assertTrue(what + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(what + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth()
                && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** From the chat: the media tray, camera, gallery, smileys and pictures. */
    private void media(Activity chat) throws Exception {
        // The media button opens the tray below the input; its first page is the camera's: its flash and switch
        // buttons are tapped, and its shutter is there.
        Walk.tap(chat.findViewById(R.id.chat_media_button));
        mediaShown(chat.findViewById(R.id.camera_view));
        Walk.tap(chat.findViewById(R.id.lighting_button));
        Walk.tap(chat.findViewById(R.id.swap_camera_button));
        mediaShown(chat.findViewById(R.id.shutter_button));
        // The smiley button closes the tray and opens the smiley popup above the input: its grid lays the smileys
        // in rows as wide as the popup; the one tapped goes into the input.
        Walk.tap(chat.findViewById(R.id.chat_smiley_button));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView smileys = popup.getContentView().findViewById(R.id.gridview);
        mediaShown(smileys.getChildAt(0));
        assertTrue("the smileys are not laid in rows", smileys.getChildAt(1).getTop() == smileys.getChildAt(0).getTop());
        Walk.tap(smileys.getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200L)); // a grid's click follows its pressed state
        EditText input = chat.findViewById(R.id.chat_message_input);
        assertTrue("no smiley went into the input", input.length() > 0 && !popup.isShowing());
        input.setText("");
    }

    /** The media part's view is shown: it has a size and lies within its window. */
    private static void mediaShown(android.view.View view) {
        Walk.idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.view.View root = view.getRootView();
        assertTrue(view + " is not shown whole", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    /** Settings and the screens and dialogs it opens. */
    private void settings(Activity conversations) throws Exception {
        Activity settings = open(tap(conversations, R.id.button_settings));
        // The header: the sharp picture on its blurred backdrop, the name, the Username button and Set photo.
        View big = settings.findViewById(R.id.profile_pic_big);
        View pic = settings.findViewById(R.id.profile_pic);
        assertTrue("the profile picture lies off its backdrop", pic.getParent() == big.getParent() && pic.getTop() >= big.getTop()
                && pic.getBottom() <= big.getBottom() && pic.getLeft() >= big.getLeft() && pic.getRight() <= big.getRight());
        Walk.tap(pic);
        assertTrue(Walk.withText(Walk.root(settings), "Alice Test").getHeight() > 0);
        tap(settings, R.id.profile_username_button);
        settingsTouch(Walk.withText(settingsDialog(), settings.getString(R.string.title_copy)));
        assertTouchTarget(settings.findViewById(R.id.set_profile_pic));
        tap(settings, R.id.set_profile_pic);
        settingsDialog();
        ShadowDialog.getLatestDialog().cancel();

        Activity account = open(settingsRow(settings, R.string.title_your_account));
        int[][] fields = { { R.string.hint_first_name, R.id.pref_first_name }, { R.string.hint_email, R.id.pref_email },
                { R.string.hint_password, R.id.pref_new_password } };
        for (int[] field : fields) {
            settingsRow(account, field[0]);
            assertTrue(settingsDialog().findViewById(field[1]).getHeight() > 0);
            settingsButton(DialogInterface.BUTTON_NEGATIVE);
        }
        Activity notifications = open(settingsRow(settings, R.string.title_notifications));
        boolean sound = settingsChecked(notifications, R.string.title_sound);
        settingsRow(notifications, R.string.title_sound);
        assertTrue(settingsChecked(notifications, R.string.title_sound) != sound);
        settingsRow(notifications, R.string.title_sound);
        Activity chat = open(settingsRow(settings, R.string.title_chat_settings));
        Activity bubbles = open(settingsRow(chat, R.string.title_chat_bubbles));
        assertTouchTarget((View) Walk.withText(Walk.root(bubbles), "Bright blue").getParent());
        settingsRow(chat, R.string.title_size_pref);
        settingsButton(DialogInterface.BUTTON_NEGATIVE);
        Activity privacy = open(settingsRow(settings, R.string.title_privacy));
        assertTouchTarget(settingsRowView(privacy, R.string.title_block_list));
        Activity share = open(settingsRow(settings, R.string.title_tell_a_friend));
        assertTouchTarget(settingsRowView(share, R.string.title_share_other));
        Activity about = open(settingsRow(settings, R.string.title_about));
        settingsRow(about, R.string.title_copyright);
        assertTrue(settingsDialog().findViewById(R.id.copyright_text).getHeight() > 0);
        settingsButton(DialogInterface.BUTTON_POSITIVE);
        Activity developers = open(settingsRow(settings, R.string.title_developers));
        Activity tests = open(settingsRow(developers, R.string.title_ab_tests));
        assertTouchTarget(((ListView) tests.findViewById(R.id.ab_tests_list)).getChildAt(1));
        for (Activity screen : new Activity[] { tests, developers, about, share, privacy, bubbles, chat, notifications, account, settings }) {
            screen.finish();
        }
        Walk.idle();
    }

    /** Taps the settings row under the title by touch; gives the screen it started, if any. */
    private static Intent settingsRow(Activity screen, int title) {
        View row = settingsRowView(screen, title);
        assertTouchTarget(row);
        settingsTouch(row.findViewById(android.R.id.title));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps by touch, then lets a list's press run out (a list clicks its row only after showing it pressed). */
    private static void settingsTouch(View view) {
        Walk.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 50L));
    }

    /** The list's shown row with the title. */
    private static View settingsRowView(Activity screen, int title) {
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Walk.withText(list.getChildAt(i), screen.getString(title)) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + screen.getString(title) + " shown");
    }

    private static boolean settingsChecked(Activity screen, int title) {
        ListView list = screen.findViewById(android.R.id.list);
        return ((CheckBoxPreference) list.getItemAtPosition(list.getPositionForView(settingsRowView(screen, title)))).isChecked();
    }

    /** A control a finger can hit: at least 48dp tall. */
    private static void assertTouchTarget(View control) {
        assertTrue(control.getClass().getSimpleName() + " is " + control.getHeight() + " px tall",
                control.getHeight() >= 48 * control.getResources().getDisplayMetrics().density - 0.5f);
    }

    private static View settingsDialog() {
        assertTrue("no dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void settingsButton(int which) {
        settingsDialog();
        Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Find people: the cards' browser. */
    private void web(Activity conversations) throws Exception {
        Activity browser = open(tap(conversations, R.id.button_web));
        // the web view's own frame is set by its engine, absent here: the room it is measured to is checked
        android.view.ViewGroup page = browser.findViewById(R.id.webview_container);
        assertTrue("the page has no room", webShown(page) && page.getChildAt(0).getMeasuredHeight() == page.getHeight());
        assertTrue("the lock of an https page is not shown", webShown(browser.findViewById(R.id.icon_lock)));
        webDrawn(browser, R.id.button_close);
        webDrawn(browser, R.id.button_settings);
        Walk.tap(browser.findViewById(R.id.button_settings));
        Walk.tap(Walk.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), browser.getString(R.string.copy_link_url)));
        // a card asks for pictures: the cards' gallery, with two on the phone
        WebPictures.rows = new android.database.MatrixCursor(new String[] {"_id", "_size", "_data", "date_added", "orientation"});
        WebPictures.rows.addRow(new Object[] {1L, 10, "/sdcard/a.jpg", 2L, 0});
        WebPictures.rows.addRow(new Object[] {2L, 10, "/sdcard/b.jpg", 1L, 0});
        android.content.pm.ProviderInfo media = new android.content.pm.ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(WebPictures.class).create(media);
        new com.fenterex.cards.usermedia.UserMediaPicker(kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.browserIn(browser)).decodeBitmap(2, 1, false);
        Activity gallery = open(shadowOf(browser).getNextStartedActivity());
        webDrawn(gallery, R.id.back_button);
        android.widget.GridView pictures = gallery.findViewById(R.id.gallery_list);
        Walk.tap(pictures.getChildAt(0));
        assertTrue("a picture does not fill its cell", pictures.getChildAt(0).findViewById(R.id.thumb_image).getHeight() == pictures.getChildAt(0).getHeight());
        tap(gallery, R.id.gallery_button_ok);
        assertTrue(gallery.isFinishing());
        Walk.tap(browser.findViewById(R.id.button_close));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(browser.isFinishing());
        // Settings, Tell a friend, Share your profile: the apps to share with
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "mail.example.Send";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(conversations.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);
        Activity settings = open(tap(conversations, R.id.button_settings));
        Activity tell = open(webRow(settings, R.string.title_tell_a_friend));
        webRow(tell, R.string.title_share_profile);
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        android.view.View name = Walk.withText(chooser.getWindow().getDecorView(), "Mail");
        android.view.View row = (android.view.View) name.getParent();
        assertTrue("the app's name lies on its icon", row.findViewById(R.id.icon).getRight() <= name.getLeft() && webShown(row.findViewById(R.id.icon)));
        Walk.tap(row);
        chooser.dismiss();
    }

    /** Shown with a size, on the screen. */
    private static boolean webShown(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= v.getRootView().getWidth() && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /** A button that shows an image. */
    private static void webDrawn(Activity screen, int id) {
        android.widget.ImageView button = screen.findViewById(id);
        assertTrue(screen.getResources().getResourceEntryName(id) + " shows nothing", button.getDrawable() != null && webShown(button));
    }

    /** Taps a list's row by its title (the list clicks once its pressed state is over); gives the screen it started. */
    private static Intent webRow(Activity screen, int title) {
        Walk.tap(Walk.withText(Walk.root(screen), screen.getString(title)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The phone's pictures, as the media store lists them. */
    public static class WebPictures extends android.content.ContentProvider {
        static android.database.MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) { return rows; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    /** Taps the control by touch; gives the screen it started, if any. */
    private static Intent tap(Activity screen, int id) {
        Walk.tap(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        assertTrue("no screen was started", intent != null);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        Walk.idle();
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fires the connection service's waiting alarm as the system would, then lets the app run a moment. */
    private void fireAlarm() throws InterruptedException {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm != null) {
            alarms.cancel(alarm.operation);
            service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 2);
        }
        Thread.sleep(100L);
        Walk.idle();
    }
}
