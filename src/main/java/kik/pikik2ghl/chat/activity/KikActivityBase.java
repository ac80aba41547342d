/*
 * Base activity that ties activities into application-wide event handling and resume tracking.
 * onCreate builds a SubscriptionHolder, which registers one callback wrapper on two app-level
 * event sources, and onDestroy disposes of it, so the subscriptions last as long as the activity.
 * onResume, onNewIntent and onPause keep the resumed flag in step and report each change to the
 * application object. A static initializer turns the encoded string table into text once, at class
 * load, before onSaveInstanceState reads it.
 */
package kik.pikik2ghl.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.NotificationController;

public class KikActivityBase extends Activity {
    /**
     * Index 0 stays as written; indexes 1 and 2 are replaced by decoded text in the static block
     * and used as a key and a value in onSaveInstanceState.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Volatile so a read through isActivityResumed on another thread sees the latest lifecycle
     * write; true after onResume or onNewIntent, false after onPause.
     */
    private volatile boolean resumed = false;
    private volatile boolean hasWindowFocus = false;
    /**
     * Non-null only between onCreate and onDestroy; onDestroy and clearCleanup reset it.
     */
    SubscriptionHolder cleanup;

    /**
     * Taken from the app's runner in onCreate, so onResume, which the lifecycle runs after
     * onCreate, can use it without a null check.
     */
    private NotificationController settings;

    protected final int stateVersion = 1;

    /**
     * Being an inner class, each holder keeps a reference to its activity, which activity()
     * returns.
     */
    final class SubscriptionHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        /**
         * One callback object serves both registrations, and field initializers run before the
         * constructor body, so it exists when they happen.
         */
        private ConversationsBaseRowHandler callback = new ActivityCallbackWrapper(this);
        EventBus2 eventBus = new EventBus2();

        public SubscriptionHolder() {
            // Both registrations go through this holder's own bus so dispose can drop them in one
            // call.
            eventBus.register(AppContext.getApp().getEventBus(), callback);
            eventBus.register(AppContext.getApp().getCheckpoint(), callback);
        }

        final KikActivityBase activity() {
            return KikActivityBase.this;
        }

        public final void dispose() {
            eventBus.clearSubscriptions();
        }
    }

    public KikActivityBase() {

        this.cleanup = null;
    }

    /**
     * Detaches the holder without calling dispose; the result is null.
     */
    static SubscriptionHolder clearCleanup(KikActivityBase base) {
        base.cleanup = null;
        return null;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before a content view is
        // set, which is why KikCropActivity calls super.onCreate before setContentView.
        this.requestWindowFeature(1);
        this.cleanup = new SubscriptionHolder();
        this.settings = (NotificationController) AppContext.getApp().getRunner();
    }

    protected void onDestroy() {
        // Null if clearCleanup ran earlier; the check keeps teardown from throwing then.
        if (this.cleanup != null) {
            this.cleanup.dispose();
        }

        this.cleanup = null;
        super.onDestroy();
    }

    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running activity counts as a resume, and the application is
        // told just as in onResume.
        this.resumed = true;
        ((KikApplication) this.getApplication()).onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        ((KikApplication) this.getApplication()).onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the controller's worker on every resume, before the activity is marked resumed.
        this.settings.resetWorker();
        this.resumed = true;
        ((KikApplication) this.getApplication()).onActivityResumed(this);
    }

    protected void onSaveInstanceState(final Bundle outState) {
        // Stores a fixed pair of strings decoded at class load, ahead of the default state save.
        outState.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        super.onSaveInstanceState(outState);
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasWindowFocus = hasFocus;
    }

    /**
     * Sets the flag without notifying the application, unlike onResume and onNewIntent.
     */
    protected final void markResumed() {
        this.resumed = true;
    }

    protected final boolean isActivityResumed() {
        return this.resumed;
    }

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "00153000880010000037002510015600088000990003200254001450008100121000600022900140000660011300049001390024700046000070008900229001330008200111", "001530008800100000370025100156000880009900032002540014500081001210006000229001400006600113000490013900247000460000700089002290015200086001220005900255"};
        // Each entry from index 1 holds five-digit char codes, XOR-ed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String t = "";
            // The bound s.length() - 4 stops at the last full five-digit group; for a 15-digit
            // entry j takes 0, 5 and 10.
            for (int j = 0; j < s.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(s.substring(j, j + 5));
                int key = 0;
                // The group number modulo 5 picks the key, so keys repeat every five characters:
                // group 2 (j = 10) and group 7 (j = 35) both use 54.
                switch ((j / 5) % 5) {
                    case 0:
                        key = 206;
                        break;
                    case 1:
                        key = 23;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 110;
                        break;
                    case 4:
                        key = 186;
                        break;
                    case 5:
                        key = 176;
                        break;
                    default:
                        break;
                }
                t += Character.toString((char) (c ^ key));
            }
            // The entry is replaced in place, so from here on index i holds text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = t;
        }
    }
}
