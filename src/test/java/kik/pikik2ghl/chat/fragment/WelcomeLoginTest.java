package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.StringWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import kik.app.config.xml2.LoginRequest;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.KikWelcomeFragmentActivity;

/** Welcome → log in: empty fields are refused, a refused password shows the error, a captcha is solved, an accepted log-in signs in and closes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void logInSignsTheAccountIn() throws Exception {
        host.start();
        Activity welcome = Robolectric.buildActivity(KikWelcomeFragmentActivity.class).setup().get();
        ScreenHost.idle();
        welcome.findViewById(R.id.login_button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(SimpleFragmentWrapperActivity.class, next).setup().get();
        ScreenHost.idle();

        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.login_enter_username_and_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.callsTo("TaskScheduler.submitTask").size());

        host.answers.put("TextTransform.transformText", args -> "hash:" + args[0]);
        host.answers.put("TaskScheduler.submitTask", args -> {
            WelcomeRegisterTest.reply((XmlRequest) args[0], false, "<error code=\"201\"/>");
            return null;
        });
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        ScreenHost.idle();
        assertTrue(ScreenHost.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(login.getString(R.string.login_error)));
        assertFalse(login.isFinishing());

        // 203: a captcha first; its token goes with the next log-in.
        host.answers.put("TaskScheduler.submitTask", args -> {
            WelcomeRegisterTest.reply((XmlRequest) args[0], false, "<error code=\"203\" captcha-url=\"http://127.0.0.1/captcha\"/>");
            return null;
        });
        login.findViewById(R.id.login_button).performClick();
        ScreenHost.idle();
        SettingsTest.follow(login);
        WebView page = WelcomeRegisterTest.webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        host.answers.put("TaskScheduler.submitTask", args -> {
            WelcomeRegisterTest.reply((XmlRequest) args[0], true, "<login><node>alice</node><username>alice</username>"
                    + "<first>Alice</first><last>Test</last><email>alice@mail.test</email></login>");
            return null;
        });
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://127.0.0.1/captcha/done?response=tok3n", null);
        ScreenHost.idle();
        StringWriter sent = new StringWriter();
        ((LoginRequest) host.callsTo("TaskScheduler.submitTask").get(2)[0]).handle(new EncryptedReportWriter(sent));
        assertTrue(sent.toString(), sent.toString().contains("tok3n"));
        assertEquals("alice", ((kik.app.model.TaskInfo) host.callsTo("ProfileManager.bindQueue").get(0)[0]).title);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The welcome screen hears of it and closes.
        shadowOf(welcome).receiveResult(next, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        ScreenHost.idle();
        assertTrue(welcome.isFinishing());
    }
}
