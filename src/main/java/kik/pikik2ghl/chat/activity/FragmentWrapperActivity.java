/*
 * Hosts a single fragment whose class name arrives in the launching intent, filling the activity's
 * one container, and routes back presses, key events, window focus and activity results to that
 * fragment. onCreate picks a tag from saved state or extras and finishes at once when it disagrees
 * with the key ChatActivityHelper reports; otherwise it registers three listeners on an EventBus2,
 * inflates the layout and shows the fragment. Each new intent can replace the fragment through the
 * same path. The paused flag, the window-focus flag and the pending-configuration flag are shared
 * by the lifecycle callbacks, so that older platforms can replay a configuration change once the
 * activity is both resumed and focused.
 */
package kik.pikik2ghl.chat.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.KeyEventListener;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.torrabex.ToggleListener;
import com.fenterex.torrabex.StateProvider;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.Deferred;

import java.io.File;
import java.lang.reflect.Field;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.widget.TranslucentColorDrawable;
import app.model.KeyValue;

public class FragmentWrapperActivity extends FragmentActivity {

    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrule";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrule";
	/**
	 * Only entries 1 to 7 are read elsewhere, and only after the static block below has rewritten
	 * them in place at class load, so each index is a fixed key for extras, reflection or sharing.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Ferrule.", "0021400212001890001100026002120021400191000780008800218002130018600011000310020100212001860001100044002070022000177000720001500211002010014800080000040021700209001790001100044002070022000177000720001500211002010014900073000110020600206", "002200021100178000870000500212002170024800086000310020500205001850008700030001470020300226000110001100205002050024800099000240022000218001870006400004002010024000183000750001100218002160016400108000070020500209", "0020800238001620006800030002160023800183000830001500217", "002220021000187000110000100212002140024800064000180020100147001810006800007002160020700183", "00222002100018700011000010021200214002480006400018002010014700177000680000600209002160016400092", "002220021000187000110000100212002140024800080000300021200209002480011000043002220020100191000830000300201001960015400068000310021100222001900006400024001470020600175000750003000213002330018300086000010024400217", "0022200210001870001100001002120021400248000800003000212002090024800110000430022200201001910008300003002010019600154000680003100211002220019000064000240014700211001850001100024002160021900164000640002500213" };

    // Decodes every entry after the first: five digits per char, XORed with a rotating key
    static {
        for (int i1 = 1; i1 < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i1) {
            String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i1];
            String finalstring = "";
            for (int j1 = 0; j1 < string.length() - 4; j1 += 5) {
                char c = (char) Integer.parseInt(string.substring(j1, j1 + 5));
                int key;

                switch ((j1 / 5) % 5) {
                case 1:
                    key = 189;
                    break;
                case 2:
                    key = 214;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 106;
                    break;
                case 5:
                    key = 25;
                    break;
                default:
                    key = 189;
                    break;
                }
                finalstring = finalstring + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i1] = finalstring;
        }
    }

    /**
     * Overwritten on every call to showFragmentFromIntent and exposed through getToken.
     */
    String token;
    /**
     * Decides in onCreate whether this instance may live, and is written back into saved state so
     * a recreated activity reads the same value.
     */
    String fragmentTag;

    Deferred intentExtras;
    /**
     * Starts at 0, so the first configuration with a defined orientation always counts as a change
     * in onConfigurationChanged.
     */
    private int lastOrientation;
    private boolean hasWindowFocus = false;

    /**
     * Holds the subscriptions made in onCreate; onDestroy clears them all together.
     */
    EventBus2 analytics = new EventBus2();

    /**
     * The fallback answer for isFragmentStateSaved: set to true in onResume and false in
     * onSaveInstanceState.
     */
    private boolean stateSavable = true;
    private boolean pendingConfigChange = false;
    private boolean paused = false;

    private ConversationsBaseRowHandler fragmentListener = new FragmentCallback(this);
    private ConversationsBaseRowHandler windowListener = new TitleMatchFinisher(this);
    private PairConsumer lifecycleListener = new FinishOnMatchListener(this);

    @Override
    public void onBackPressed() {
        // A StateProvider fragment that reports canRetry swallows the press completely; neither
        // handleBackPressed nor the default handling runs.
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof StateProvider && ((StateProvider) fragment).canRetry())) {
            if (!handleBackPressed(false)) {
                super.onBackPressed();
            }
        }
    }

    /**
     * With force false, a StateProvider fragment handles the press when isLoaded returns true. For
     * a KikCardBrowserFragment the result is always true: it either sends a null event while cards
     * are enabled or finishes the activity. Any other fragment leaves the result false, so the
     * caller falls back to the default back behavior.
     */
    public final boolean handleBackPressed(boolean force) {
        Fragment startFragment = getCurrentFragment();
        boolean handled = false;
        if (!force && startFragment instanceof StateProvider) {
            handled = ((StateProvider) startFragment).isLoaded();
        }
        if (!handled && startFragment instanceof KikCardBrowserFragment) {
            if (((KikCardBrowserFragment) startFragment).isCardsEnabled()) {
                ((KikCardBrowserFragment) startFragment).sendEvent(null);
                handled = true;
            }
            if (!handled) {
                handled = true;
                finish();
            }
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // A null intent passes this test, but showFragmentFromIntent does nothing for null. An
        // intent that sets the boolean extra to true keeps the current fragment in place.
        if (newIntent == null || !newIntent.getBooleanExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], false)) {
            showFragmentFromIntent(newIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new TranslucentColorDrawable());

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Saved state wins over the intent extras, so a recreated activity keeps the tag it saved,
        // not the one it was first launched with.
        if (savedInstanceState != null) {
            extras = savedInstanceState; // update activity's tag with saved bundle tag
        }

        fragmentTag = null;
        if (extras != null) {
            fragmentTag = extras.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        }

        String chatActivityTag = ChatActivityHelper.getActivityKey();
        // Both values must be non-null and differ for the activity to close. For example, a saved
        // tag of "a" against a helper key of "b" finishes it, while a null on either side lets it
        // continue.
        boolean killActivity = fragmentTag != null && chatActivityTag != null && !fragmentTag.equals(chatActivityTag);

        if (killActivity) {
            finish();
            // Returning here skips the listener registration and setContentView; onDestroy still
            // runs and tolerates this, because the fragment lookup just returns null.
            return;
        }

        analytics.register(AppContext.getApp().getCheckpoint(), fragmentListener);
        analytics.register(ChatActivityHelper.getPrimaryValue(), windowListener);
        analytics.register(ChatActivityHelper.getSecondaryValue(), lifecycleListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_fragment_basic);
        // Must follow setContentView, because the fragment transaction targets the container
        // inside that layout.
        Fragment showFragmentFromIntent = showFragmentFromIntent(getIntent());

        if (showFragmentFromIntent instanceof FragmentBase) {
            setStatusBarColor(((FragmentBase) showFragmentFromIntent).getStatusBarColor());
        } else {
            setStatusBarColor(KikApplication.getColorRes(R.color.status_bar_grey));
        }

        ChatActivityHelper.register(this, showFragmentFromIntent);
    }

    /**
     * Returns null only for a null intent. Otherwise the class named by the extra is instantiated
     * reflectively, which requires a public no-argument constructor. A missing name or a failed
     * load rethrows the cause on debuggable builds and ends in IllegalArgumentException on all
     * others. fragmentTag is filled only while still null, but intentExtras and token are replaced
     * on every call.
     */
    private Fragment showFragmentFromIntent(Intent intent) {

        Fragment frag = null;

        if (intent != null) {
            String fragName = intent.getStringExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

            if (fragmentTag == null) {
                fragmentTag = ChatActivityHelper.getBundleMarker(intent.getExtras());
            }
            intentExtras = ChatActivityHelper.restoreResult(intent.getExtras());
            token = ChatActivityHelper.getKeyFromBundle(intent.getExtras());

            try {
                Class<?> clazz = Class.forName(fragName);
                frag = (Fragment) clazz.newInstance();
            } catch (Exception e) {
                if (DeviceUtils.isDebuggable()) {
                    throw new RuntimeException(e);
                }
            }

            if (frag == null) {
                // fail-fast
                throw new IllegalArgumentException();
            }

            // The fragment receives the full intent extras, including the class-name entry, as its
            // arguments.
            frag.setArguments(intent.getExtras());
            if (frag instanceof FragmentBase) {
                ((FragmentBase) frag).getPresenter().addListener(new FragmentCallbacks(this));
            }

            // replace drops any fragment already in the container, so a new intent swaps the
            // fragment rather than stacking it.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, frag).commit();

        }
        return frag;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;

        Fragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof ToggleListener) {
            ((ToggleListener) fragment).onToggle(hasWindowFocus);
        }

        // Focus changes are one of the three triggers for replaying a deferred configuration
        // change.
        applyPendingConfiguration();

        KikApplication chatApp = (KikApplication) getApplication();
        if (hasFocus) {
            chatApp.setResumedActivity(this);
        } else {
            chatApp.unsetResumedActivity(this);
        }
    }

    @Override
    protected void onDestroy() {

        Fragment fragment = getCurrentFragment();
        // Undoes the onCreate registrations on every destroy, including recreation after a
        // configuration change.
        analytics.clearSubscriptions();
        // Unregistering only when finishing keeps the helper's registration through a
        // rotation-style recreation.
        if (isFinishing()) {
            ChatActivityHelper.unregister(this);
        }
        if (fragment instanceof KikScopedDialogFragment) {
            ((KikScopedDialogFragment) fragment).onHostDestroyed();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only an orientation change is forwarded to the decor view; other configuration changes
        // stop at the superclass.
        if (newConfig != null && lastOrientation != newConfig.orientation) {
            View decorView = null;
            Window w = getWindow();
            if (w != null) {
                decorView = w.getDecorView();
            }

            if (decorView != null) {
                decorView.dispatchConfigurationChanged(newConfig);
            }

            lastOrientation = newConfig.orientation;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        // A long press of the menu key is reported as handled whatever the superclass returned.
        if (event.isLongPress() && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return handled;
    }

    /**
     * Returns true when fragment transactions may still be committed. It reads a boolean field of
     * the support FragmentManager reflectively and inverts it. When the class or field cannot be
     * resolved, stateSavable is used instead, which is false from onSaveInstanceState until the
     * next onResume.
     */
    public final boolean isFragmentStateSaved() {
        boolean isStateSaveSafe = stateSavable;

        try {
            FragmentManager fm = getSupportFragmentManager();
            Class<?> fmClass = Class.forName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            Field mStateSaved = fmClass.getDeclaredField(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            mStateSaved.setAccessible(true);
            isStateSaveSafe = !mStateSaved.getBoolean(fm);

        } catch (Exception e) {
            // reflection failed, fall back to the tracked state
            isStateSaveSafe = stateSavable;
        }

        return isStateSaveSafe;
    }

    /**
     * Runs only below Honeycomb. Trace: onPause sets paused, and a later focus loss with paused
     * still set marks a change as pending. Once onResume clears paused and focus returns,
     * whichever of those two calls runs last replays the current configuration and clears the
     * pending flag.
     */
    private void applyPendingConfiguration() {
        if (AndroidVersion.isSdkBefore(android.os.Build.VERSION_CODES.HONEYCOMB)) {
            if (pendingConfigChange) {
                if (hasWindowFocus && !paused) {
                    pendingConfigChange = false;
                    onConfigurationChanged(getResources().getConfiguration()); // Fire the config change
                }
            } else if (paused && !hasWindowFocus) {
                pendingConfigChange = true; // Focus was lost while the activity was paused - apply pending on next focus
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setStatusBarColor(int color) {

        // On Lollipop and later the window must draw the system bar backgrounds for
        // setStatusBarColor to take effect; older versions ignore the color.
        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Keeps the low 16 bits, which FragmentActivity uses for the caller's own code. For
        // example, 0x10011 masks to 17, so results for requests a fragment started match here too.
        final int rc = requestCode & 0xFFFF;
        if (rc == 17 && resultCode == FragmentActivity.RESULT_OK) {
            // The pending file path and its key come from the data store task, not from the result
            // intent.
            KeyValue keyValue = AppContext.getApp().getDataStore().openCursor().getTask();
            File imageFile = (keyValue == null) ? null : new File(keyValue.getValue());
            if (imageFile != null && imageFile.exists()) {
                ShareHelper.attachImageFile(this, imageFile, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], keyValue.getKey(), true);
            } else {
                Toast.makeText(this, getString(R.string.cant_retrieve_image), Toast.LENGTH_LONG).show();
            }
        } else if (rc == 203 && resultCode == FragmentActivity.RESULT_OK) {
            // Here the image location comes from the result intent. If the URI is null, nothing is
            // attached and no toast appears.
            Uri uri = BitmapUtils2.getUriFromIntent(resultIntent);
            KeyValue keyValue = AppContext.getApp().getDataStore().openCursor().getTask();
            if (uri != null) {
                File file = BitmapUtils2.getFileFromUri(uri, this);
                if (file != null && keyValue != null) {
                    ShareHelper.attachImageFile(this, file, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], keyValue.getKey(), false);
                } else {
                    Toast.makeText(this, getString(R.string.cant_retrieve_image), Toast.LENGTH_LONG).show();
                }
            }
        }  else if(requestCode == 95000) {


            if(getCurrentFragment() instanceof CardsWebViewFragment) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, resultIntent);
            } else  if(getCurrentFragment() instanceof CardsWebViewFragment) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, resultIntent);
            }
        }
        // Runs for every result, including the branches above, so the superclass and any fragment
        // it dispatches to still see each result.
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Fragment f = getCurrentFragment();

        // The current fragment gets the first chance at every key event, and returning true stops
        // the activity's normal dispatch.
        if (f instanceof KeyEventListener && ((KeyEventListener) f).handleKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Set after the superclass call so that applyPendingConfiguration sees the paused state.
        paused = true;
        applyPendingConfiguration();
        ((KikApplication) getApplication()).onActivityPaused(this);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Resuming makes transactions allowed again in the fallback that isFragmentStateSaved
        // uses.
        stateSavable = true;
        paused = false;
        applyPendingConfiguration();
        ((KikApplication) getApplication()).onActivityResumed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // From here on the fallback in isFragmentStateSaved reports that commits are not allowed.
        stateSavable = false;
        // Stored under the same key that onCreate reads from saved state, so the tag survives
        // recreation.
        outState.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], fragmentTag);
    }

    public final String getToken() {
        return token;
    }

    /**
     * Package-private, so only classes in this package can change the tag that the saved state
     * keeps.
     */
    final void setFragmentTag(String tag) {
        fragmentTag = tag;
    }

    /**
     * Returns null before showFragmentFromIntent commits a fragment, and in the early-finish path
     * of onCreate.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public final boolean isPaused() {
        return paused;
    }

    public final String getFragmentTag() {
        return fragmentTag;
    }
}
