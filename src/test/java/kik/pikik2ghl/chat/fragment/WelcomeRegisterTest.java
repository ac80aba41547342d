package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.xml2.XmlRequest;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;
import kik.app.config.xml2.RegistrationRequest;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.KikWelcomeFragmentActivity;

/** Welcome → register: the form's local checks, then the server's result codes as the screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRegisterTest {
    private final ScreenHost host = new ScreenHost();
    private Activity register;

    @After
    public void stopSession() {
        host.stop();
    }

    /** The stand-in report server, named to the app (by its system property) before the app starts. */
    private static stubs.ReportServer reports;

    @BeforeClass
    public static void startReportServer() throws Exception {
        reports = new stubs.ReportServer(0, null);
        System.setProperty(kik.pikik2ghl.chat.KikApplication.REPORT_SERVER_PROPERTY, reports.getUrl());
    }

    @AfterClass
    public static void stopReportServer() {
        System.clearProperty(kik.pikik2ghl.chat.KikApplication.REPORT_SERVER_PROPERTY);
        reports.close();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String submit() {
        register.findViewById(R.id.register_button).performClick();
        ScreenHost.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerChecksTheFormThenShowsTheServersAnswer() throws Exception {
        host.start();
        // The platform's clock (Robolectric's, from 1970) reads the real time, as the form's own calendar does.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity welcome = Robolectric.buildActivity(KikWelcomeFragmentActivity.class).setup().get();
        ScreenHost.idle();
        welcome.findViewById(R.id.register_button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        register = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, next).setup().get();
        ScreenHost.idle();
        KikRegistrationFragment form = (KikRegistrationFragment) ((FragmentActivity) register).getSupportFragmentManager().getFragments().get(0);

        assertEquals(register.getString(R.string.please_enter_a_valid_first_name), submit());
        type(R.id.register_first_name, "Alice");
        type(R.id.register_last_name, "Test");
        type(R.id.register_username, "a");
        assertEquals(register.getString(R.string.username_too_short), submit());
        type(R.id.register_username, "al ice");
        assertEquals(register.getString(R.string.username_bad_characters), submit());
        type(R.id.register_username, "alice_t");
        // A pause in typing checks the name with the server.
        Thread.sleep(2000L);
        assertTrue(host.callsTo("TaskScheduler.submitTask").get(0)[0] instanceof app.config.xml2.AttributeElement);
        // The server finds it taken: the field's spinner gives way to the fail mark.
        ScreenHost.idle();
        reply((XmlRequest) host.callsTo("TaskScheduler.submitTask").get(0)[0], true, "<check-username available=\"0\"/>");
        ScreenHost.idle();
        assertSame(form.failDrawable, ((EditText) register.findViewById(R.id.register_username)).getCompoundDrawables()[2]);
        type(R.id.register_email, "alice@mail");
        assertEquals(register.getString(R.string.email_invalid_message), submit());
        type(R.id.register_email, "alice@mail.test");
        type(R.id.register_password, "abc");
        assertEquals(register.getString(R.string.password_too_short_message), submit());
        type(R.id.register_password, "secret1");
        assertEquals(register.getString(R.string.birthday_invalid_missing_date), submit());
        form.birthdateCalendar.add(Calendar.YEAR, -10);
        assertEquals(register.getString(R.string.birthday_invalid_less_than_thirteen), submit());
        assertEquals(1, host.callsTo("TaskScheduler.submitTask").size());

        host.answers.put("TextTransform.transformText", args -> "hash:" + args[0]);
        // The server answers 201 (email taken), then 203 with a captcha to solve.
        host.answers.put("TaskScheduler.submitTask", args -> {
            reply((XmlRequest) args[0], false, "<error code=\"201\" detail=\"alice@mail.test\"/>");
            return null;
        });
        form.birthdateCalendar.add(Calendar.YEAR, -10);
        submit();
        assertTrue(host.callsTo("TaskScheduler.submitTask").get(1)[0] instanceof RegistrationRequest);
        assertTrue(ScreenHost.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(register.getString(R.string.email_already_registered, "alice@mail.test")));
        // 205: the server finds the user under 13.
        host.answers.put("TaskScheduler.submitTask", args -> {
            reply((XmlRequest) args[0], false, "<error code=\"205\"/>");
            return null;
        });
        assertEquals(register.getString(R.string.birthday_invalid_less_than_thirteen), submit());
        // 202: the username is taken; 204: the server's own text is shown.
        String[][] errors = { { "<error code=\"202\"/>", register.getString(R.string.username_already_registered, "alice_t") },
                { "<error code=\"204\" detail=\"Try again later\"/>", "Try again later" } };
        for (String[] error : errors) {
            host.answers.put("TaskScheduler.submitTask", args -> {
                reply((XmlRequest) args[0], false, error[0]);
                return null;
            });
            submit();
            assertTrue(ScreenHost.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(error[1]));
        }
        host.answers.put("TaskScheduler.submitTask", args -> {
            reply((XmlRequest) args[0], false, "<error code=\"203\" captcha-url=\"http://127.0.0.1/captcha\"/>");
            return null;
        });
        submit();
        Intent captcha = shadowOf(register).getNextStartedActivity();
        assertTrue(captcha.getExtras().toString().contains("http://127.0.0.1/captcha"));

        // The solved captcha's page carries the token: the form is sent again with it.
        Activity window = Robolectric.buildActivity(Class.forName(captcha.getComponent().getClassName()).asSubclass(Activity.class), captcha).setup().get();
        ScreenHost.idle();
        WebView page = webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://127.0.0.1/captcha/done?response=tok3n", null);
        ScreenHost.idle();
        assertTrue(window.isFinishing());
        StringWriter sent = new StringWriter();
        ((RegistrationRequest) host.callsTo("TaskScheduler.submitTask").get(6)[0]).handle(new EncryptedReportWriter(sent));
        assertTrue(sent.toString(), sent.toString().contains("tok3n"));

        // The server takes the account: the profile is bound, and after 3 s the conversations open and the client connects.
        host.answers.put("TaskScheduler.submitTask", args -> {
            reply((XmlRequest) args[0], true, "<register><node>alice_t</node></register>");
            return null;
        });
        submit();
        Thread.sleep(3500L);
        ScreenHost.idle();
        assertEquals("alice_t", ((kik.app.model.TaskInfo) host.callsTo("ProfileManager.bindQueue").get(2)[0]).userId);
        assertEquals(1, host.callsTo("ProfileManager.connect").size());
        assertTrue(register.isFinishing());
        assertTrue(shadowOf(register).getNextStartedActivity().getExtras().toString().contains("Conversations"));
    }

    /**
     * The same job on the app's own graph: the injector and session KikApplication built, its
     * connection service run as the system runs it (started, then woken by its alarm), and the
     * stand-in chat server on the port of the app's server setting. The account is made on the
     * server and stored by the session; after a reset the log-in screen signs it in again; the settings
     * change its name, password and email there, the tracking's report reaches the stand-in report
     * server, and after the settings' reset the new password signs in.
     */
    @Test
    public void registerResetAndLogInThroughTheAppsOwnSession() throws Exception {
        app.SessionManager session = kik.pikik2ghl.AppContext.getApp();
        stubs.ChatServer server = null;
        for (int i = 0; server == null; i++) {
            try {
                server = new stubs.ChatServer(session.getReportProvider().getRetries());
            } catch (java.net.BindException e) {
                if (i == 40) throw e;
                Thread.sleep(500L);
            }
        }
        try {
            android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
            org.robolectric.android.controller.ServiceController<?> service = Robolectric.buildService(
                    kik.pikik2ghl.net.communicator.CommunicatorService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1);
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            Activity welcome = openForm();
            // The form's own rules hold on the app's graph too.
            assertEquals(register.getString(R.string.please_enter_a_valid_first_name), submit());
            fillAndSubmit();
            // The waiting request wakes the service's alarm; the system fires it, and the service connects.
            android.app.AlarmManager alarms = (android.app.AlarmManager) application.getSystemService(android.content.Context.ALARM_SERVICE);
            for (int i = 0; i < 100 && !kik.pikik2ghl.chat.KikApplication.isAccountReady(); i++) {
                fireAlarm(alarms, service);
            }
            assertTrue(kik.pikik2ghl.chat.KikApplication.isAccountReady());
            assertEquals("alice_t", app.StringVault.load(session.getDataStore()).getKey().getUser());
            // The welcome screen hears of the account and closes; 3 s later the form closes and the conversations open.
            assertTrue(welcome.isFinishing());
            for (int i = 0; i < 50 && !register.isFinishing(); i++) {
                fireAlarm(alarms, service);
            }
            assertTrue(register.isFinishing());
            assertTrue(shadowOf(register).getNextStartedActivity().getExtras().toString().contains("Conversations"));

            // Reset (as the settings' reset does): registering the same username again, the server finds it taken (202).
            session.show();
            assertFalse(kik.pikik2ghl.chat.KikApplication.isAccountReady());
            openForm();
            fillAndSubmit();
            String taken = register.getString(R.string.username_already_registered, "alice_t");
            for (int i = 0; i < 100 && !dialogShows(taken); i++) {
                fireAlarm(alarms, service);
            }
            assertTrue(dialogShows(taken));
            assertTrue(dialogShows(register.getString(R.string.registration_error, "alice_t")));
            // The form's own check of the username, answered after the refusal (its field's fail mark), leaves it up.
            KikRegistrationFragment form = (KikRegistrationFragment) ((FragmentActivity) register).getSupportFragmentManager().getFragments().get(0);
            for (int i = 0; i < 50 && ((EditText) register.findViewById(R.id.register_username)).getCompoundDrawables()[2] != form.failDrawable; i++) {
                fireAlarm(alarms, service);
            }
            assertSame(form.failDrawable, ((EditText) register.findViewById(R.id.register_username)).getCompoundDrawables()[2]);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Another username with the same email: the email is taken (201).
            type(R.id.register_username, "alice_u");
            register.findViewById(R.id.register_button).performClick();
            taken = register.getString(R.string.email_already_registered, "alice@mail.test");
            for (int i = 0; i < 100 && !dialogShows(taken); i++) {
                fireAlarm(alarms, service);
            }
            assertTrue(dialogShows(taken));
            // Log in again from the welcome screen.
            logIn(alarms, service, "secret1");

            // The settings change the account's name on the server.
            Activity settings = new ScreenHost().open(new KikPreferenceLaunchpad.SettingsSupport());
            SettingsTest.tap(settings, R.string.title_your_account);
            Activity account = SettingsTest.follow(settings);
            SettingsTest.tap(account, R.string.hint_first_name);
            ((EditText) SettingsTest.dialog().findViewById(R.id.pref_first_name)).setText("Alicia");
            SettingsTest.press(android.content.DialogInterface.BUTTON_POSITIVE);
            for (int i = 0; i < 50 && !account.getString(R.string.name_change_successful).equals(ShadowToast.getTextOfLatestToast()); i++) {
                fireAlarm(alarms, service);
            }
            assertEquals(account.getString(R.string.name_change_successful), ShadowToast.getTextOfLatestToast());

            // The password: a wrong current one is refused, the right one sends the new one to the server.
            for (String current : new String[] { "wrong1", "secret1" }) {
                SettingsTest.tap(account, R.string.hint_password);
                ((EditText) SettingsTest.dialog().findViewById(R.id.pref_existing_password)).setText(current);
                ((EditText) SettingsTest.dialog().findViewById(R.id.pref_new_password)).setText("better2");
                ((EditText) SettingsTest.dialog().findViewById(R.id.pref_retype_password)).setText("better2");
                SettingsTest.press(android.content.DialogInterface.BUTTON_POSITIVE);
                for (int i = 0; i < 50 && current.equals("secret1") && !account.getString(R.string.password_change_successful).equals(ShadowToast.getTextOfLatestToast()); i++) {
                    fireAlarm(alarms, service);
                }
                assertEquals(account.getString(current.equals("secret1") ? R.string.password_change_successful : R.string.password_existing_password_wrong), ShadowToast.getTextOfLatestToast());
            }

            // The email, changed on the server.
            SettingsTest.tap(account, R.string.hint_email);
            ((EditText) SettingsTest.dialog().findViewById(R.id.pref_email)).setText("alicia@mail.test");
            SettingsTest.press(android.content.DialogInterface.BUTTON_POSITIVE);
            for (int i = 0; i < 50 && !account.getString(R.string.email_change_successful).equals(ShadowToast.getTextOfLatestToast()); i++) {
                fireAlarm(alarms, service);
            }
            assertEquals(account.getString(R.string.email_change_successful), ShadowToast.getTextOfLatestToast());

            // A switch turned is an event of the app's tracking; once three hours have passed, the next change
            // of the connection sends the report (with that event) to the stand-in report server.
            reports.reports.clear();
            SettingsTest.tap(settings, R.string.title_notifications);
            SettingsTest.tap(SettingsTest.follow(settings), R.string.title_sound);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(4));
            session.getTimer().pause();
            for (int i = 0; i < 50 && reports.reports.isEmpty(); i++) Thread.sleep(100L);
            // It goes to the address the code decodes at run time and carries the tracking's app key.
            String path = SettingsTest.decoded(com.fenterex.crashreport.CrashReporter.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[3]
                    + SettingsTest.decoded(com.fenterex.crashreport.EventBatcher.class, "TorraBex_Encrypted_Strings")[3];
            assertEquals(java.net.URI.create(reports.getUrl() + path).getRawQuery(), java.net.URI.create(reports.reports.get(0).target).getRawQuery());
            Field appKey = com.fenterex.crashreport.EventBatcher.class.getDeclaredField("appKey");
            appKey.setAccessible(true);
            String key = (String) appKey.get(kik.pikik2ghl.chat.KikApplication.getNotificationCenter().getAnalytics());
            assertTrue(new String(reports.reports.get(0).body, "UTF-8").contains(key));

            // The settings' reset clears the account; the old password is refused, the new one signs it in.
            SettingsTest.tap(account, R.string.title_reset_kik_messenger);
            SettingsTest.press(android.content.DialogInterface.BUTTON_POSITIVE);
            assertFalse(kik.pikik2ghl.chat.KikApplication.isAccountReady());
            logIn(alarms, service, "secret1", "better2");
        } finally {
            session.getTimer().pause();
            server.close();
        }
    }

    @Test
    public void aLeftFormIsThereAgainNextTime() throws Exception {
        host.start();
        Activity welcome = Robolectric.buildActivity(KikWelcomeFragmentActivity.class).setup().get();
        welcome.findViewById(R.id.register_button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SimpleFragmentWrapperActivity> first = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, next).setup();
        register = first.get();
        type(R.id.register_first_name, "Alice");
        type(R.id.register_username, "alice_t");
        type(R.id.register_email, "alice@mail.test");
        first.pause().stop().destroy();
        register = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, next).setup().get();
        ScreenHost.idle();
        assertEquals("Alice", ((EditText) register.findViewById(R.id.register_first_name)).getText().toString());
        assertEquals("alice_t", ((EditText) register.findViewById(R.id.register_username)).getText().toString());
        assertEquals("alice@mail.test", ((EditText) register.findViewById(R.id.register_email)).getText().toString());
    }

    /** Opens the registration form from the welcome screen, as its button does; gives the welcome screen. */
    private Activity openForm() {
        Activity welcome = Robolectric.buildActivity(KikWelcomeFragmentActivity.class).setup().get();
        welcome.findViewById(R.id.register_button).performClick();
        register = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        ScreenHost.idle();
        return welcome;
    }

    private void fillAndSubmit() {
        type(R.id.register_first_name, "Alice");
        type(R.id.register_last_name, "Test");
        type(R.id.register_username, "alice_t");
        type(R.id.register_email, "alice@mail.test");
        type(R.id.register_password, "secret1");
        ((KikRegistrationFragment) ((FragmentActivity) register).getSupportFragmentManager().getFragments().get(0)).birthdateCalendar.add(Calendar.YEAR, -20);
        register.findViewById(R.id.register_button).performClick();
    }

    /** Whether the dialog showing now holds the text. */
    static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && ScreenHost.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    /** Logs in again from the welcome screen: empty fields are refused at once, the passwords before the last by the server. */
    private static void logIn(android.app.AlarmManager alarms,
            org.robolectric.android.controller.ServiceController<?> service, String... passwords) throws Exception {
        Activity welcome = Robolectric.buildActivity(KikWelcomeFragmentActivity.class).setup().get();
        welcome.findViewById(R.id.login_button).performClick();
        Activity login = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        ScreenHost.idle();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.login_enter_username_and_password), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_username)).setText("alice_t");
        for (String password : passwords) {
            ((EditText) login.findViewById(R.id.login_password)).setText(password);
            login.findViewById(R.id.login_button).performClick();
            boolean refused = password != passwords[passwords.length - 1];
            for (int i = 0; i < 100 && !login.isFinishing() && !(refused && dialogShows(login.getString(R.string.login_error))); i++) {
                fireAlarm(alarms, service);
            }
            assertTrue(!refused || dialogShows(login.getString(R.string.login_error)));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The conversations open, as after registration.
        assertTrue(shadowOf(login).getNextStartedActivity().getExtras().toString().contains("Conversations"));
        assertTrue(kik.pikik2ghl.chat.KikApplication.isAccountReady());
        assertTrue(welcome.isFinishing());
    }

    /** Fires the connection service's waiting alarm as the system would, then lets the app run a moment. */
    public static void fireAlarm(android.app.AlarmManager alarms, org.robolectric.android.controller.ServiceController<?> service) throws InterruptedException {
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm != null) {
            alarms.cancel(alarm.operation);
            service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 2);
        }
        Thread.sleep(100L);
        ScreenHost.idle();
    }

    static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The server's reply to a request, read by the request itself. */
    static void reply(XmlRequest request, boolean ok, String body) {
        try {
            Field f = XmlRequest.class.getDeclaredField("TorraBex_Encrypted_Strings");
            f.setAccessible(true);
            String[] n = (String[]) f.get(null);
            Field id = XmlRequest.class.getDeclaredField("responseId");
            id.setAccessible(true);
            SecureXmlPullParser p = new SecureXmlPullParser();
            p.setInput(new StringReader("<" + n[1] + " " + n[4] + "=\"" + id.get(request) + "\" " + n[3] + "=\""
                    + (ok ? n[7] : n[8]) + "\">" + body + "</" + n[1] + ">"));
            p.next();
            request.readFrom(p);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
