/*
 * Hosts a settings list driven by a PreferenceManager that it builds and drives through
 * reflection, with the method names taken from the decoded string table. onCreateView reads layout
 * settings from the arguments Bundle through ArgsBuilder, inflates the list layout, loads the
 * preference screen and then calls bindPreferences to attach it to the ListView. onStop, onDestroy
 * and onActivityResult each forward to the manager through another reflective call. Any reflective
 * failure is printed and skipped, so the fragment keeps running with a null manager or an empty
 * screen.
 */
package kik.pikik2ghl.chat.fragment.settings;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterex.sdkutils.AndroidVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikIqFragmentBase;
import kik.pikik2ghl.widget.preferences.KikCheckBoxPreference;
import kik.pikik2ghl.widget.preferences.KikEditTextPreference;
import kik.pikik2ghl.widget.preferences.KikEmailPreference;
import kik.pikik2ghl.widget.preferences.KikModalPreference;
import kik.pikik2ghl.widget.preferences.KikPreference;
import kik.pikik2ghl.widget.preferences.KikPreferenceScreen;

public class PreferenceFragment extends KikIqFragmentBase implements Preference.OnPreferenceChangeListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Orlwen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orlwen";
    /**
     * Entry 0 is never decoded; entries 1 to 7 each name a PreferenceManager method called by
     * reflection, except entry 3, which names the shared-preferences file.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Orlwen.", "00055000720007800039001460005300075000950000500133000620007800095000360013100034000720009500025", "00052000680007300007001290003600078000820005400131000360006800076000300014800041001270009500004001490006000089", "0002700068000810003900146000530007500095000050013300062000780009500004", "00057000670009200027001290003600072001240000500143000610012700095000040014300037000950008900018", "0003500072000780003900146000530007500095000050013300062000780009500004", "0005200068000730000700129000360007800082000540013100036000680007600030001480004100105000950000400148000340006600067", "0005200068000730000700129000360007800082000540013100036000680007600030001480004100126000780002400144"};
    /**
     * One builder is kept for the fragment's whole life and is pointed at the current arguments
     * Bundle on each onCreateView.
     */
    private ArgsBuilder builder = new ArgsBuilder();
    private ListView listView;
    private PreferenceManager preferenceManager;
    /**
     * Records the resource id after adjustXmlRes, so it holds what a subclass substituted, not the
     * raw argument.
     */
    private int screenXmlId;
    private TextView titleView;
    /**
     * Only what-code 0 is sent to this handler, and scheduleScreenUpdate keeps at most one such
     * message queued.
     */
    private Handler updateHandler = new SettingsHandler(this);

    // Decodes every entry after the first in place, five digits per character.
    static {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String rval = "";
            // The bound s.length() - 4 drops a trailing group shorter than five digits instead of
            // letting substring run past the end.
            for (int i2 = 0; i2 < s.length() - 4; i2 += 5) {
                char valueOf = (char) Integer.parseInt(s.substring(i2, i2 + 5));
                int i3 = 80;
                // The key depends only on the group's position mod 5: group 7, for example, uses
                // slot 7 % 5 = 2.
                switch ((i2 / 5) % 5) {
                    case 1:
                        i3 = 45;
                        break;
                    case 2:
                        i3 = 58;
                        break;
                    case 3:
                        i3 = 119;
                        break;
                    case 4:
                        i3 = 224;
                        break;
                    case 5:
                        i3 = 197;
                        break;
                }
                rval = rval + Character.toString((char) (i3 ^ valueOf));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = rval;
        }
    }

    public static class ArgsBuilder extends FragmentArgsBase {
        private static final String TorraBex_Credits = "TorraBex courtesy of Orlwen";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orlwen";
        /**
         * Entries 1 to 3 are the Bundle keys for the layout resource, the flag cleared by
         * clearSecondaryFlag and the top-bar layout.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Orlwen.", "0005300150002240009500031000230012900235000900003100035001500022800094000230000000138002410002300042000550016100195001240004000032001700019800124000370004100173002140010900037000610016900201001020005100033", "0005300150002240009500031000230012900235000900003100035001500022800094000230000000138002410002300042000550016100195001240004000032001700019800124000370004900171002130012300059000550018700204001220005300043", "0005300150002240009500031000230012900235000900003100035001500022800094000230000000138002410002300042000550016100195001240004000032001700019800124000370003900165001980011400037000390017700209001090005300043"};

        // Decodes every entry after the first in place, five digits per character.
        static {
            for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
                String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
                String rval = "";
                for (int i2 = 0; i2 < s.length() - 4; i2 += 5) {
                    char valueOf = (char) Integer.parseInt(s.substring(i2, i2 + 5));
                    int i3 = 101;
                    switch ((i2 / 5) % 5) {
                        case 1:
                            i3 = 228;
                            break;
                        case 2:
                            i3 = 133;
                            break;
                        case 3:
                            i3 = 57;
                            break;
                        case 4:
                            i3 = 122;
                            break;
                        case 5:
                            i3 = 178;
                            break;
                    }
                    rval = rval + Character.toString((char) (i3 ^ valueOf));
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = rval;
            }
        }

        /**
         * A missing key reads as 0, which onCreateView passes on as the screen resource unchanged.
         */
        final int getLayoutRes() {
            return getInt2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0);
        }

        public final ArgsBuilder setLayoutRes(int layoutRes) {
            putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], layoutRes);
            return this;
        }

        /**
         * 0 means no custom top bar: onCreateView then hides the shadow and leaves the top bar's
         * own views alone.
         */
        public final int getTopBarLayout() {
            return getInt2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], 0);
        }

        public final ArgsBuilder setTopBarLayout(int topBarLayout) {
            putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], topBarLayout);
            return this;
        }

        /**
         * Writes 0 rather than removing the key, so a later read finds an explicit 0.
         */
        public final ArgsBuilder clearSecondaryFlag() {
            putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0);
            return this;
        }
    }

    /**
     * Hook for subclasses; bindPreferences calls it after setting the title and before the screen
     * is bound to the list.
     */
    protected void onScreenBound(PreferenceScreen preferenceScreen) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewg, Bundle savedInstanceState) {
        View contentView;
        // Queued before any view work, so the update runs no earlier than the next handler turn,
        // after this method returns.
        scheduleScreenUpdate();
        Bundle args = getArguments();
        this.builder.setBundle(args);
        int layoutRes = this.builder.getLayoutRes();
        int topbarLayoutRes = this.builder.getTopBarLayout();
        // Subclasses may swap the resource here; the result is used for both loading and
        // screenXmlId.
        int xmlRes = adjustXmlRes(layoutRes);

        this.preferenceManager = createPreferenceManager();
        // Uses this class's table entry 3, not ArgsBuilder's entry 3 of the same index.
        this.preferenceManager.setSharedPreferencesName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        // Inflated with no parent, so the caller decides where the view is attached.
        contentView = inflater.inflate(R.layout.fullscreen_list, null);
        View shadow = contentView.findViewById(R.id.nav_bar_shadow);
        // A nonzero top-bar layout replaces every child of the top bar and shows the shadow (0 is
        // View.VISIBLE); otherwise the shadow is hidden (8 is View.GONE).
        if (topbarLayoutRes != 0) {
            ViewGroup topbar = (ViewGroup) contentView.findViewById(R.id.topbar);
            if (topbar != null) {
                topbar.removeAllViews();
                inflater.inflate(topbarLayoutRes, topbar);
            }
            shadow.setVisibility(0);
        } else {
            shadow.setVisibility(8);
        }
        this.listView = (ListView) contentView.findViewById(16908298);
        if (!AndroidVersion.isSdkBefore(9)) {
            this.listView.setOverscrollFooter(null);
        }
        this.listView.setScrollBarStyle(0);
        this.titleView = (TextView) contentView.findViewById(R.id.title_view);
        try {
            Method m = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], Context.class, int.class, PreferenceScreen.class);
            m.setAccessible(true);
            // Passes the current root screen, which is null on first creation, together with the
            // adjusted resource; the call returns a PreferenceScreen.
            PreferenceScreen ps = (PreferenceScreen) m.invoke(this.preferenceManager, getActivity(), xmlRes, getRootScreen());
            // Nested so that entry 5 is tried only when the entry 4 call succeeded; its Boolean
            // result decides whether a second update is requested.
            try {
                Method m1 = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], PreferenceScreen.class);
                m1.setAccessible(true);
                if ((Boolean) m1.invoke(this.preferenceManager, ps) && ps != null) {
                    // If the first update message is still queued, scheduleScreenUpdate adds none,
                    // so both requests collapse into one.
                    scheduleScreenUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.screenXmlId = xmlRes;
        bindPreferences();
        getRootScreen();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the list from its parent when it is still attached; it relies on onCreateView
        // having set listView, since onDestroy clears it only later.
        ViewParent vp = this.listView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(this.listView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // No-argument call made on every stop; when the manager is null, invoke throws
            // NullPointerException, which is caught here.
            Method m = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            m.setAccessible(true);
            m.invoke(this.preferenceManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the manager call so the list is released even if that reflective call
        // fails.
        this.listView = null;
        try {
            Method m = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
            m.setAccessible(true);
            m.invoke(this.preferenceManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands all three result values to the manager unchanged, so preferences that started
            // activities receive their results.
            Method m = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(this.preferenceManager, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int adjustXmlRes(int xmlRes) {
        return xmlRes;
    }

    /**
     * hasMessages(0) checks for an update that is still pending, which prevents a flood of
     * duplicate refreshes.
     */
    private void scheduleScreenUpdate() {
        if (!this.updateHandler.hasMessages(0)) {
            this.updateHandler.obtainMessage(0).sendToTarget();
        }
    }

    final void bindPreferences() {
        // A null root, whether nothing was loaded or the reflective call failed, leaves the list
        // unbound and the title unchanged.
        PreferenceScreen prs = getRootScreen();
        if (prs != null) {
            this.titleView.setText(prs.getTitle());
            onScreenBound(prs);
            prs.bind(this.listView);
            // Walks only the screen's direct children; preferences nested in a sub-screen are not
            // injected or wired here.
            int count = prs.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                Preference preference = prs.getPreference(i);
                getInjector().injectMembers(preference);
                // The two if-chains are independent, so one preference can get a click listener
                // and also a dialog fragment; within each chain only the first matching type
                // applies, so any subtype must be tested before a supertype it extends.
                if (preference instanceof KikPreferenceScreen) {
                    preference.setOnPreferenceClickListener(new ScreenClickListener(this, (KikPreferenceScreen) preference));
                } else if (preference instanceof KikEmailPreference) {
                    ((KikEmailPreference) preference).setEmailDialogFragment(this);
                }
                if (preference instanceof KikEditTextPreference) {
                    ((KikEditTextPreference) preference).setDialogFragment(this);
                } else if (preference instanceof KikCheckBoxPreference) {
                    ((KikCheckBoxPreference) preference).setDialogFragment(this);
                } else if (preference instanceof KikModalPreference) {
                    ((KikModalPreference) preference).setDialogFragment(this);
                } else if (preference instanceof KikPreference) {
                    ((KikPreference) preference).setDialogFragment(this);
                }
            }
        }
    }

    private PreferenceManager createPreferenceManager() {
        try {
            Constructor<PreferenceManager> ctor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            ctor.setAccessible(true);
            // Returns null on any failure; getRootScreen and findPreference then yield null
            // instead of a manager.
            return ctor.newInstance(getActivity(), 100);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected final PreferenceScreen getRootScreen() {
        try {
            // Any failure, including a null manager, where invoke throws NullPointerException for
            // an instance method, is caught and gives null.
            Method m = PreferenceManager.class.getDeclaredMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            m.setAccessible(true);
            return (PreferenceScreen) m.invoke(this.preferenceManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Under the Android contract, returning false means the new value is not saved, so any
        // preference that uses this listener keeps its old value.
        return false;
    }

    public final PreferenceManager getPreferenceManager() {
        return this.preferenceManager;
    }

    public final Preference findPreference(CharSequence key) {
        // Guards the case where createPreferenceManager failed, returning null instead of
        // throwing.
        if (this.preferenceManager == null) {
            return null;
        }
        return this.preferenceManager.findPreference(key);
    }

    protected final ListView getListView() {
        return this.listView;
    }
}
