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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.IntroActivity;
import kik.pikik2ghl.chat.fragment.WelcomeRegisterTest;
import kik.pikik2ghl.net.communicator.CommunicatorService;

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
            // The phone has a back camera, as KikChatFragmentTest has it: CameraFragment counts the cameras once, when its
            // class loads (at the first chat in this sandbox), for every later test of the sandbox.
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
            Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            Intent first = shadowOf(intro).getNextStartedActivity();
            service = Robolectric.buildService(CommunicatorService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

            Activity welcome = open(first);
            Activity login = open(tap(welcome, R.id.login_button));
            for (int id : new int[] { R.id.login_username, R.id.login_password, R.id.login_button }) {
                Walk.shown(login.findViewById(id));
            }
            touchTarget(login.findViewById(R.id.login_help_text));
            login.finish();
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
        Activity profile = open(tapText(talkTo, find(talkTo, "bob")));
        return open(tap(profile, R.id.chat_info_cell));
    }

    /** Chat with…: the contacts' lists and the screens they lead to. */
    private void contacts(Activity conversations) throws Exception {
        Activity talkTo = open(tap(conversations, R.id.button_compose));
        Activity findPeople = open(tapText(talkTo, "Find people"));
        open(tapText(findPeople, "Promoted chats")).finish();
        Activity addContact = open(tapText(findPeople, "Search for people"));
        assertTrue(((EditText) addContact.findViewById(R.id.new_groupname_field)).getHint().length() > 0);
        tap(addContact, R.id.cancel_button);
        assertTrue(addContact.isFinishing());
        findPeople.finish();

        Activity group = open(tapText(talkTo, "Start a group"));
        type(group, R.id.group_name_edittext, "Walkers");
        Activity picker = open(tapText(group, "Add"));
        tapText(picker, find(picker, "bob"));
        tap(picker, R.id.ok_button);
        assertTrue(picker.isFinishing());
        Walk.shown(Walk.withText(Walk.root(group), "bob"));
        tap(group, R.id.change_group_status_button);
        Walk.tap(Walk.withText(dialog(), "Public"));
        Walk.tap(group.findViewById(R.id.group_tag_edittext));
        group.finish();

        Activity profile = open(tapText(talkTo, find(talkTo, "bob")));
        tap(profile, R.id.button_settings);
        Walk.tap(Walk.withText(dialog(), "Report bob"));
        Walk.tap(dialog().findViewById(R.id.dialog_checkbox));
        Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        profile.finish();
        tap(talkTo, R.id.clear_button);
        talkTo.finish();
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
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(app.model.Candidate.createWithAttachment("hi alice", alice))));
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
        ListView list = chat.findViewById(R.id.chat_message_list);
        for (int i = 0; i < 50 && list.getChildCount() < 3; i++) {
            fireAlarm();
        }
        // Each message's bubble is what a touch on it reaches (the card's and the picture's bubbles open them).
        for (int i = 0; i < 3; i++) {
            Walk.tap(list.getChildAt(i).findViewById(R.id.message_bubble));
            shadowOf(chat).getNextStartedActivity();
        }
        for (int id : new int[] { R.id.content_title, R.id.content_text, R.id.content_app_label }) {
            Walk.shown(list.getChildAt(1).findViewById(id));
        }
        Walk.shown(list.getChildAt(2).findViewById(R.id.full_bleed_image));
        // The input bar's buttons show a shape; smiley on and off, the tray opened by the toggle, closed by media.
        for (int id : new int[] { R.id.chat_smiley_button, R.id.chat_media_button, R.id.chat_toggle_button }) {
            drawn(chat.findViewById(id));
        }
        tap(chat, R.id.chat_smiley_button);
        tap(chat, R.id.chat_smiley_button);
        tap(chat, R.id.chat_toggle_button);
        drawn(chat.findViewById(R.id.chat_media_mode_button));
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

    /** From the chat: the media tray's camera page and the smileys. */
    private void media(Activity chat) throws Exception {
        // The media button opens the tray below the input; its first page is the camera's. (Its buttons depend on the
        // camera count that CameraFragment keeps from the first test of this sandbox that loads it.)
        tap(chat, R.id.chat_media_button);
        Walk.shown(chat.findViewById(R.id.camera_view));
        // The smiley button closes the tray and opens the smileys above the input, laid in rows; the one tapped goes in.
        tap(chat, R.id.chat_smiley_button);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView smileys = popup.getContentView().findViewById(R.id.gridview);
        Walk.shown(smileys.getChildAt(0));
        assertTrue("the smileys are not laid in rows", smileys.getChildAt(1).getTop() == smileys.getChildAt(0).getTop());
        Walk.tap(smileys.getChildAt(1));
        EditText input = chat.findViewById(R.id.chat_message_input);
        assertTrue("no smiley went into the input", input.length() > 0 && !popup.isShowing());
        input.setText("");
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
        Walk.shown(Walk.withText(Walk.root(settings), "Alice Test"));
        tap(settings, R.id.profile_username_button);
        Walk.tap(Walk.withText(dialog(), settings.getString(R.string.title_copy)));
        touchTarget(settings.findViewById(R.id.set_profile_pic));
        tap(settings, R.id.set_profile_pic);
        dialog();
        ShadowDialog.getLatestDialog().cancel();

        Activity account = open(settingsRow(settings, R.string.title_your_account));
        int[][] fields = { { R.string.hint_first_name, R.id.pref_first_name }, { R.string.hint_email, R.id.pref_email },
                { R.string.hint_password, R.id.pref_new_password } };
        for (int[] field : fields) {
            settingsRow(account, field[0]);
            Walk.shown(dialog().findViewById(field[1]));
            Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
        Activity notifications = open(settingsRow(settings, R.string.title_notifications));
        ListView rows = notifications.findViewById(android.R.id.list);
        CheckBoxPreference sound = (CheckBoxPreference) rows.getItemAtPosition(rows.getPositionForView(row(notifications, R.string.title_sound)));
        boolean was = sound.isChecked();
        settingsRow(notifications, R.string.title_sound);
        assertTrue(sound.isChecked() != was);
        settingsRow(notifications, R.string.title_sound);
        Activity chat = open(settingsRow(settings, R.string.title_chat_settings));
        Activity bubbles = open(settingsRow(chat, R.string.title_chat_bubbles));
        touchTarget((View) Walk.withText(Walk.root(bubbles), "Bright blue").getParent());
        settingsRow(chat, R.string.title_size_pref);
        Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity privacy = open(settingsRow(settings, R.string.title_privacy));
        touchTarget(row(privacy, R.string.title_block_list));
        Activity about = open(settingsRow(settings, R.string.title_about));
        settingsRow(about, R.string.title_copyright);
        Walk.shown(dialog().findViewById(R.id.copyright_text));
        Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity developers = open(settingsRow(settings, R.string.title_developers));
        Activity tests = open(settingsRow(developers, R.string.title_ab_tests));
        touchTarget(((ListView) tests.findViewById(R.id.ab_tests_list)).getChildAt(1));
        // Tell a friend, Share your profile: the apps to share with, each icon beside its name.
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "mail.example.Send";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);
        Activity share = open(settingsRow(settings, R.string.title_tell_a_friend));
        settingsRow(share, R.string.title_share_profile);
        View name = Walk.withText(dialog(), "Mail");
        View icon = ((View) name.getParent()).findViewById(R.id.icon);
        Walk.shown(icon);
        assertTrue("the app's name lies on its icon", icon.getRight() <= name.getLeft());
        Walk.tap(name);
        ShadowDialog.getLatestDialog().dismiss();
        for (Activity screen : new Activity[] { share, tests, developers, about, privacy, bubbles, chat, notifications, account, settings }) {
            screen.finish();
        }
        Walk.idle();
    }

    /** Taps the settings row under the title by touch, a row a finger can hit; gives the screen it started, if any. */
    private static Intent settingsRow(Activity screen, int title) {
        View row = row(screen, title);
        touchTarget(row);
        Walk.tap(row.findViewById(android.R.id.title));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The settings list's shown row with the title. */
    private static View row(Activity screen, int title) {
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Walk.withText(list.getChildAt(i), screen.getString(title)) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + screen.getString(title) + " shown");
    }

    /** A control a finger can hit: at least 48dp tall. */
    private static void touchTarget(View control) {
        assertTrue(control.getClass().getSimpleName() + " is " + control.getHeight() + " px tall",
                control.getHeight() >= 48 * control.getResources().getDisplayMetrics().density - 0.5f);
    }

    /** Find people: the cards' browser. */
    private void web(Activity conversations) throws Exception {
        Activity browser = open(tap(conversations, R.id.button_web));
        // The web view's own frame is set by its engine, absent here: the room it is measured to is checked.
        ViewGroup page = browser.findViewById(R.id.webview_container);
        Walk.shown(page);
        assertTrue("the page has no room", page.getChildAt(0).getMeasuredHeight() == page.getHeight());
        Walk.shown(browser.findViewById(R.id.icon_lock));
        drawn(browser.findViewById(R.id.button_close));
        drawn(browser.findViewById(R.id.button_settings));
        tap(browser, R.id.button_settings);
        Walk.tap(Walk.withText(dialog(), browser.getString(R.string.copy_link_url)));
        tap(browser, R.id.button_close);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(browser.isFinishing());
    }

    /** The showing dialog's window. */
    private static View dialog() {
        assertTrue("no dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A button that shows its image, whole on the screen. */
    private static void drawn(ImageView button) {
        Walk.shown(button);
        assertTrue(Walk.name(button) + " shows no image", button.getDrawable() != null);
    }

    /** Types the name into the screen's search and waits for the row that the server's answer brings; gives its text. */
    private String find(Activity screen, String username) throws Exception {
        type(screen, R.id.contacts_compose_to, username);
        for (int i = 0; i < 50 && Walk.withText(Walk.root(screen), username + " Test") == null; i++) {
            fireAlarm();
        }
        return username + " Test";
    }

    /** Taps the row that shows the text by touch; gives the screen it started, if any. */
    private static Intent tapText(Activity screen, String text) {
        TextView row = Walk.withText(Walk.root(screen), text);
        assertTrue("no " + text + " shown", row != null);
        Walk.tap(row);
        return shadowOf(screen).getNextStartedActivity();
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

    /** The connection service's waiting alarm fired, as the sign-up's test fires it. */
    private void fireAlarm() throws InterruptedException {
        WelcomeRegisterTest.fireAlarm((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE), service);
    }
}
