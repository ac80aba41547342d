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

    /** Opens the screen the last one started, as the system would. */
    static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ScreenHost.idle();
        return screen;
    }

    /** The settings root, then the sub-screen under the title. */
    private Activity root;

    Activity open(int title) throws Throwable {
        return open(title, true);
    }

    /** With stand-ins false, on the app's own injector and session (the rows that need no server answer). */
    Activity open(int title, boolean standIns) throws Throwable {
        if (standIns) host.start();
        kik.app.model.TaskInfo me = standIns ? (kik.app.model.TaskInfo) host.answers.get("ProfileManager.getQueue").answer(null)
                : kik.pikik2ghl.AppContext.getApp().getProfileManager().getQueue();
        me.title = "me";
        me.suffix = "Alice";
        me.subtitle = "Test";
        me.prefix = "alice@mail.test";
        root = host.open(new KikPreferenceLaunchpad.SettingsSupport());
        tap(root, title);
        return follow(root);
    }

    /** The preference under the title. */
    static android.preference.Preference pref(Activity screen, int title) {
        ListAdapter adapter = ((ListView) screen.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.preference.Preference p = (android.preference.Preference) adapter.getItem(i);
            if (screen.getString(title).equals(String.valueOf(p.getTitle()))) return p;
        }
        throw new AssertionError(screen.getString(title));
    }

    /** A class's string table as the class itself decodes it at run time. */
    static String[] decoded(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field table = type.getDeclaredField(field);
        table.setAccessible(true);
        return (String[]) table.get(null);
    }

    static EditText editIn(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A server answer refused with the code. */
    static com.fenterex.async.Deferred refused(int code) {
        com.fenterex.async.Deferred answer = new com.fenterex.async.Deferred();
        answer.setFailure(new app.error.PayloadException(code, null));
        return answer;
    }

    static boolean checked(Activity screen, int title) {
        return ((android.preference.CheckBoxPreference) pref(screen, title)).isChecked();
    }

    /** The text of the dialog showing now. */
    static String dialogText() {
        return ScreenHost.textOf(dialog().getWindow().getDecorView());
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
        // The server refuses the name (202).
        host.answers.put("ProfileManager.buildKey", args -> refused(202));
        tap(account, R.string.hint_first_name);
        ((EditText) dialog().findViewById(R.id.pref_first_name)).setText("Alicia");
        ((EditText) dialog().findViewById(R.id.pref_last_name)).setText("Test");
        press(DialogInterface.BUTTON_POSITIVE);
        List<Object[]> sent = host.callsTo("ProfileManager.buildKey");
        assertEquals("Alicia", sent.get(0)[0]);
        assertTrue(dialogText().contains(account.getString(R.string.first_name_last_name_restricted_error)));
    }

    /** A profile with no first name kept yet: the name dialog opens with that field empty. */
    @Test
    public void nameDialogOpensWithoutAKeptFirstName() throws Throwable {
        Activity account = open(R.string.title_your_account);
        ((kik.app.model.TaskInfo) host.answers.get("ProfileManager.getQueue").answer(null)).suffix = null;
        tap(account, R.string.hint_first_name);
        assertEquals("", ((EditText) dialog().findViewById(R.id.pref_first_name)).getText().toString());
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

    @Test
    public void emailIsCheckedSentAndConfirmedAndResetClearsTheAccount() throws Throwable {
        Activity account = open(R.string.title_your_account);
        tap(account, R.string.hint_email);
        ((EditText) dialog().findViewById(R.id.pref_email)).setText("not-an-email");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(account.getString(R.string.email_invalid_message), ShadowToast.getTextOfLatestToast());
        // The server finds the email taken (201).
        host.answers.put("ProfileManager.findByKey", args -> refused(201));
        tap(account, R.string.hint_email);
        ((EditText) dialog().findViewById(R.id.pref_email)).setText("alice2@mail.test");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("alice2@mail.test", host.callsTo("ProfileManager.findByKey").get(0)[0]);
        assertEquals(account.getString(R.string.email_already_registered, "alice2@mail.test"), ShadowToast.getTextOfLatestToast());

        // An unconfirmed email's summary offers to send the confirmation again.
        ListView list = (ListView) account.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref(account, R.string.hint_email)) {
                list.getAdapter().getView(i, null, list).findViewById(android.R.id.summary).performClick();
            }
        }
        ScreenHost.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(account.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.callsTo("TaskScheduler.submitTask").size());

        tap(account, R.string.title_reset_kik_messenger);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, host.callsTo("StringStorage.readStream").size());
    }

    @Test
    public void notificationTogglesAreKeptOrSent() throws Throwable {
        Activity screen = open(R.string.title_notifications, false);
        // The profile manager tells the account's setting on its settings bus.
        final List<Object> told = new java.util.ArrayList<>();
        new com.fenterex.async.EventBus2().register(kik.pikik2ghl.AppContext.getApp().getProfileManager().getSettings(),
                new com.fenterex.async.PairConsumer<Object, Object>() {
                    @Override
                    public void accept(Object source, Object value) {
                        told.add(value);
                    }
                });
        for (int title : new int[] { R.string.title_sound, R.string.title_vibrate }) {
            boolean before = checked(screen, title);
            tap(screen, title);
            assertEquals(!before, checked(screen, title));
        }
        // The notifications read the two switches from their own preferences, under their own keys.
        Object notifications = new kik.pikik2ghl.KikNotificationHandler(screen);
        java.lang.reflect.Field kept = notifications.getClass().getDeclaredField("preferences");
        kept.setAccessible(true);
        android.content.SharedPreferences read = (android.content.SharedPreferences) kept.get(notifications);
        String[] keys = decoded(notifications.getClass(), "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        assertEquals(checked(screen, R.string.title_sound), read.getBoolean(keys[11], !checked(screen, R.string.title_sound)));
        assertEquals(checked(screen, R.string.title_vibrate), read.getBoolean(keys[10], !checked(screen, R.string.title_vibrate)));
        if (checked(screen, R.string.title_notify_new_people)) {
            tap(screen, R.string.title_notify_new_people);
            press(DialogInterface.BUTTON_POSITIVE);
        } else {
            tap(screen, R.string.title_notify_new_people);
        }
        assertEquals(java.util.Arrays.asList(checked(screen, R.string.title_notify_new_people)), told);
    }

    @Test
    public void chatTogglesListsAndBubbles() throws Throwable {
        Activity screen = open(R.string.title_chat_settings, false);
        for (int title : new int[] { R.string.title_enter_to_send, R.string.title_camera_pref, R.string.title_forward_pref,
                R.string.title_ghost_pref, R.string.title_link_pref, R.string.title_reading_pref, R.string.title_typing_pref }) {
            boolean before = checked(screen, title);
            tap(screen, title);
            assertEquals(screen.getString(title), !before, checked(screen, title));
        }
        // Enter to send is the chat settings' own flag.
        assertEquals(checked(screen, R.string.title_enter_to_send),
                KikFragmentBase.getInjector().getInstance(kik.pikik2ghl.chat.events.SettingsStore.class).isEnabled());
        tap(screen, R.string.title_video_prefetch);
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        ScreenHost.idle();
        assertEquals(1, ((android.preference.ListPreference) pref(screen, R.string.title_video_prefetch)).findIndexOfValue(
                ((android.preference.ListPreference) pref(screen, R.string.title_video_prefetch)).getValue()));
        tap(screen, R.string.title_chat_bubbles);
        assertTrue(ScreenHost.textOf(follow(screen).getWindow().getDecorView()).contains("Bright blue"));
    }

    @Test
    public void cameraLinkAndForwardSwitchesReachTheirReaders() throws Throwable {
        Activity screen = open(R.string.title_chat_settings, false);
        java.io.File clip = new java.io.File(screen.getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24 });
        android.widget.TextView view = new android.widget.TextView(screen);
        String[] menu = decoded(MessageContextMenuListener.class, "TorraBex_Encrypted_Strings");
        for (boolean on : new boolean[] { false, true }) {
            if (on) {
                tap(screen, R.string.title_camera_pref);
                tap(screen, R.string.title_link_pref);
                tap(screen, R.string.title_forward_pref);
            }
            // The camera switch: a shared video is marked as the camera's instead of the gallery's.
            kik.app.model.chat.ChatMessageItem video = kik.pikik2ghl.app.cache.ShareHelper.buildGalleryItem(screen, clip.getPath(), false);
            assertEquals(on, video.getTextEntries().containsValue(screen.getString(R.string.video_camera)));
            // The forward switch: the video no longer passes the chat menu's rule for offering Forward.
            assertEquals(!on, menu[4].equals(video.getExtra(menu[3])));
            // The link switch: numbers written with spaces become links.
            view.setText("ring 555 123 4567");
            assertEquals(on, kik.pikik2ghl.util.Linkifier.addLinks(view, null, null, null));
        }
    }

    @Test
    public void privacyOpensTheBlockListAndSetsMatching() throws Throwable {
        Activity screen = open(R.string.title_privacy, false);
        tap(screen, R.string.title_block_list);
        assertTrue(shadowOf(screen).getNextStartedActivity().getExtras().toString().contains("Block"));
        app.crypto.ProtocolHandler matching = KikFragmentBase.getInjector().getInstance(app.crypto.ProtocolHandler.class);
        assertFalse(matching.isReady());
        tap(screen, R.string.preferences_matching_title);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(matching.isReady());
    }

    @Test
    public void sharePreferencesSendInvites() throws Throwable {
        // Mail sharing is offered only where a mail app is there: first none, then one.
        Activity screen = open(R.string.title_tell_a_friend, false);
        assertFalse(ScreenHost.rowsOf(((ListView) screen.findViewById(android.R.id.list)).getAdapter(), null).contains(screen.getString(R.string.title_share_email)));
        String[] mail = decoded(kik.pikik2ghl.chat.fragment.settings.KikPreferenceFragment.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "mail.example";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(mail[3]).setType(mail[4]), app);
        tap(root, R.string.title_tell_a_friend);
        screen = follow(root);
        // Each invite names the user.
        String invite = screen.getString(R.string.share_kik_body, "me");
        tap(screen, R.string.title_share_email);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getExtras().toString().contains(invite));
        tap(screen, R.string.title_share_sms);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        tap(screen, R.string.title_share_other);
        sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertTrue(((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras().toString().contains(invite));
        tap(screen, R.string.title_share_social);
        assertEquals(screen.getString(R.string.format_share_via_social_networks_url, "me"), shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen, R.string.title_share_profile);
        assertTrue(dialogText().contains(screen.getString(R.string.share_popup_title)));
    }

    @Test
    public void aboutShowsItsTexts() throws Throwable {
        Activity screen = open(R.string.title_about, false);
        for (int title : new int[] { R.string.title_licenses, R.string.title_copyright, R.string.title_about_app, R.string.title_whats_new, R.string.title_legal }) {
            tap(screen, title);
            assertTrue(dialogText().startsWith(screen.getString(title)));
        }
        tap(screen, R.string.title_privacy_policy);
        Intent policy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // A web address, with the app's version.
        assertTrue(policy.getDataString(), policy.getData().getScheme().startsWith("http") && !policy.getDataString().contains("null"));
        // The update check asks the host the code decodes at run time. No network is reached here (every
        // connection goes to a closed local port), so it finds no update, and OK only closes the dialog.
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        closed.close();
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", closed.getLocalPort())));
        try {
            tap(screen, R.string.title_upikik);
        } finally {
            java.net.ProxySelector.setDefault(system);
        }
        String none = decoded(Class.forName("kik.pikik2ghl.widget.preferences.UpdateCheckTask"), "TorraBex_Encrypted_Strings")[5];
        assertTrue(none.length() > 0 && dialogText().contains(none));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void developerModeAsksFirstAndABTestsOverride() throws Throwable {
        Activity screen = open(R.string.title_developers, false);
        tap(screen, R.string.preference_developer_title_dialog);
        assertFalse(checked(screen, R.string.preference_developer_title_dialog));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(checked(screen, R.string.preference_developer_title_dialog));
        tap(screen, R.string.title_ab_tests);
        Activity tests = follow(screen);
        // The first test's row, then its first variant: the user's choice overrides it.
        ListView list = (ListView) tests.findViewById(R.id.ab_tests_list);
        list.performItemClick(null, 1, 1);
        ScreenHost.idle();
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        ScreenHost.idle();
        com.fenterex.android.RemoteConfigStore config = KikFragmentBase.getInjector().getInstance(com.fenterex.android.MetricsStore.class).getRemoteConfig();
        String key = (String) config.getSortedKeys().get(0);
        assertEquals(config.getVariants(key).get(0), config.getUserString(key));
        // Each test is listed with its value; the last row edits the user agent.
        assertTrue(ScreenHost.rowsOf(list.getAdapter(), list).contains(key));
        list.performItemClick(null, config.getSortedKeys().size() + 2, 0);
        ScreenHost.idle();
        editIn(dialog().getWindow().getDecorView()).setText("agent/2");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("agent/2", config.getUserAgent());
    }

    @Test
    public void profileRowCopiesTheUsernameShowsThePhotoAndSetsOne() throws Throwable {
        host.start();
        Activity root = host.open(new KikPreferenceLaunchpad.SettingsSupport());
        ListView list = (ListView) root.findViewById(android.R.id.list);
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.profile_username_button).performClick();
        ScreenHost.idle();
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("me", String.valueOf(((android.content.ClipboardManager) root.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText()));
        // A photo is set: a tap shows it in the picture viewer.
        final java.util.Map<Object, Object> kept = new java.util.HashMap<Object, Object>();
        host.answers.put("StringStorage.hasSameValue", args -> kept.put(args[0], args[1]) == null);
        host.answers.put("StringStorage.getValue", args -> kept.get(args[0]));
        app.StringVault.exportCredentials(new app.model.Coordinate("me", "talk.test", null), "me", "h", "h", host.session.getDataStore());
        kik.app.model.TaskInfo me = (kik.app.model.TaskInfo) host.answers.get("ProfileManager.getQueue").answer(null);
        me.summary = "/pic/me";
        row.findViewById(R.id.profile_pic).performClick();
        assertTrue(shadowOf(root).getNextStartedActivity().getExtras().toString().contains("ViewPicture"));
        me.summary = null;
        row.findViewById(R.id.set_profile_pic).performClick();
        ScreenHost.idle();
        assertTrue(dialogText().contains(root.getString(R.string.title_choose_existing)));
        android.widget.ListView options = ((android.app.AlertDialog) dialog()).getListView();
        options.performItemClick(null, options.getCount() - 1, 0);
        ScreenHost.idle();
        // The fragment's request code, under the support library's fragment index.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(root).getNextStartedActivityForResult();
        int code = pick.requestCode & 0xffff;
        assertTrue(code == 10334 || code == 10335);

        // The picked picture goes to the crop screen, whose result is uploaded to the server; a 200 refreshes the profile.
        java.util.concurrent.LinkedBlockingQueue<Integer> uploads = new java.util.concurrent.LinkedBlockingQueue<Integer>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploads.add(exchange.getRequestBody().readAllBytes().length);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        host.answers.put("ReportProvider.getServerUrl", args -> "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            java.io.File picked = java.io.File.createTempFile("picked", ".png");
            shadowOf(root).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
            ScreenHost.idle();
            Intent crop = shadowOf(root).getNextStartedActivityForResult().intent;
            for (String key : crop.getExtras().keySet()) {
                if (crop.getExtras().get(key) instanceof android.net.Uri) {
                    java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) crop.getExtras().get(key)).getPath());
                    android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                }
            }
            shadowOf(root).receiveResult(crop, Activity.RESULT_OK, new Intent());
            assertTrue(uploads.poll(10, java.util.concurrent.TimeUnit.SECONDS) > 0);
            for (int i = 0; i < 50 && host.callsTo("ProfileManager.refresh").isEmpty(); i++) {
                Thread.sleep(100L);
                ScreenHost.idle();
            }
            assertEquals(1, host.callsTo("ProfileManager.refresh").size());
        } finally {
            server.stop(0);
        }
    }

    /** With native graphics, as on a device: the placeholder picture decodes. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareProfileSendsTheProfileCardToTheChosenApp() throws Throwable {
        Activity screen = open(R.string.title_tell_a_friend);
        // Another app on the device takes shared pictures.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.other.app";
        other.activityInfo.name = "com.other.app.Share";
        other.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "com.other.app";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(send, other);
        tap(screen, R.string.title_share_profile);
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.other.app.Share", shared.getComponent().getClassName());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
