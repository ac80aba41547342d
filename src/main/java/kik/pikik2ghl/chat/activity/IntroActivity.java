package kik.pikik2ghl.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.Timer;
import java.util.TimerTask;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;

/**
 * The launcher: a user with no ready account goes to the welcome screen (login and registration),
 * one with an account to the conversations.
 */
public class IntroActivity extends Activity {

    /** The context other screens start activities from. */
    public static Context CONTEXT;
    private static boolean firstLaunchTracked;

    // Torn down by IntroDismissCallback once the connection is up.
    PowerManager.WakeLock serviceBinder;
    TimerTask launchTask;
    final Timer timer = new Timer();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CONTEXT = getApplicationContext();
        trackFirstLaunch();
        if (!KikApplication.isAccountReady()) {
            startActivity(new Intent(this, KikWelcomeFragmentActivity.class));
        } else {
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), this).start();
        }
        finish();
    }

    /** Leaves the intro for good. */
    void clearIntro() {
        if (!isFinishing()) {
            finish();
        }
    }

    /** Notes that the app has been through its first launch. */
    public static void trackFirstLaunch() {
        firstLaunchTracked = true;
    }

    public static boolean isFirstLaunchTracked() {
        return firstLaunchTracked;
    }

    /** A message row's label and label entry id are written as given; nothing is checked here. */
    public static void verifyLaunchSource(String label, String labelEntryId) {
    }
}
