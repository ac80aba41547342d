/*
 * Settings screen fragment that, while a session is running, registers a listener on the profile
 * manager's options and removes list dividers. When the preference screen is bound, it hides or
 * configures rows. The rows' keys, and the mail intent's action and type, come from a static table
 * of five-digit-encoded strings that is decoded once when the class loads. The subscription holder
 * is created in onCreate and must exist before onCreateView registers on it; onDestroyView clears
 * those registrations, so each new view registers again. postRefresh and refreshPreferences let
 * package code re-bind the rows.
 */
package kik.pikik2ghl.chat.fragment.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;

import app.SessionManager;
import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.widget.preferences.EnterKeySendPreference;
import kik.pikik2ghl.widget.preferences.ShareEmailPreference;

public class KikPreferenceFragment extends PreferenceFragment
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Entry 0 stays plain text and is never read. Every later entry is decoded in place by the
     * static block, so every read from index 1 up sees the decoded key or value.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "000930025300041001130022500083002480004600113002300009100231", "0009300253000410011300225000830024800046001130024000091002450004300051", "0008700250000380004500250000950024000108000540025100066002410004400043001870008700247000540005400250000880018600017000260021900114", "00070002480003500054002510002500224000390003900225", "000930025300041001130024000088002240003900045002470006700224000540004800251000240023100039000490024100069", "0009300253000410011300244000840022400039000440022500069"};
    @Inject
    SettingsStore chatSettings;
    /**
     * Supplies the options stream that onCreateView registers the presenter on.
     */
    @Inject
    private ProfileManager settingsStore;
    /**
     * Stays null until onCreate, so onCreateView and onDestroyView rely on onCreate having run
     * first.
     */
    private EventBus2 subscriptions;
    private PairConsumer presenter = new ValueChangeListener(this);
    @Inject
    private MetricsStore userSession;

    static
    {
        // decode the obfuscated strings in place; entry 0 is left as it is
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound length() - 4 stops the loop once fewer than five digits remain, dropping a
            // partial tail. For example, a 52-digit string yields 10 characters: pos runs 0 to 45,
            // and 50 fails the test.
            for(int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                // Each group is read as a decimal number and narrowed to a char, so a made-up
                // group "01234" gives 1234.
                char value = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group's index modulo 5. Groups 0, 1, 2, 3 and 4 take 54,
                // 148, 66, 95 and 149, and the pattern repeats from group 5.
                switch(pos / 5 % 5)
                {
                    case 1:
                        key = 148;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 149;
                        break;
                    case 5:
                        key = 51;
                        break;
                    default:
                        key = 54;
                        break;
                }
                // XOR with the chosen key turns the group's number back into one character, which
                // is appended to the result.
                decoded = decoded + Character.toString((char)(key ^ value));
            }
            // Writing back into the array means the decoding runs only once, at class load; the
            // final modifier fixes only the array reference, not its contents.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }


    public KikPreferenceFragment()
    {
    }

    protected void onExtraPreferencesLoaded()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        subscriptions = new EventBus2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no running session, no view is built and no registration happens. onDestroyView
        // still clears the empty subscriptions.
        if(!SessionManager.isRunning())
        {
            return null;
        }
        subscriptions.register(settingsStore.getOptions(), presenter);
        View content = super.onCreateView(inflater, container, savedInstanceState);
        // Assumes the superclass view contains the standard list id; a missing list would make
        // this lookup return null.
        ListView list = (ListView)content.findViewById(android.R.id.list);
        list.setDivider(null);
        list.setFooterDividersEnabled(false);
        list.setHeaderDividersEnabled(false);
        return content;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        subscriptions.clearSubscriptions();
    }

    @Override
    protected final void onScreenBound(PreferenceScreen screen)
    {
        super.onScreenBound(screen);
        if(screen != null)
        {
            // Looked up here but only removed further down, and only on API level 19 or later.
            Preference cardSelectorPreference = screen.findPreference(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            ShareEmailPreference mailShare = (ShareEmailPreference)screen.findPreference(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            if(mailShare != null)
            {
                Intent emailIntent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                emailIntent.setType(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
                // The mail row stays only if at least one installed activity handles an intent
                // with this action and type.
                boolean hasMailApp = !mailShare.getContext().getPackageManager().queryIntentActivities(emailIntent, 0).isEmpty();
                if(!hasMailApp)
                {
                    screen.removePreference(mailShare);
                }
            }
            EnterKeySendPreference sendingPreference = (EnterKeySendPreference)screen.findPreference(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
            if(sendingPreference != null)
            {
                sendingPreference.setSetting(chatSettings);
            }
            if(Build.VERSION.SDK_INT >= 19 && cardSelectorPreference != null)
            {
                screen.removePreference(cardSelectorPreference);
            }
            // The extra row is removed whenever the injected store reports it is disabled.
            if(!userSession.isEnabled())
            {
                Preference extraPreference = screen.findPreference(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
                if(extraPreference != null)
                {
                    screen.removePreference(extraPreference);
                }
            }
        }
    }

    /** The key under which the screens hold the enter-to-send preference (looked up in onScreenBound). */
    public static String enterKeySendKey()
    {
        // Returns the decoded key, because the static block has already run by the time this can
        // be called.
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5];
    }

    /** The key under which the screens hold the mail share preference (looked up in onScreenBound). */
    public static String mailShareKey()
    {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
    }

    /** A setting changed elsewhere: the rows are bound again on the UI thread. */
    final void postRefresh(Runnable refresh)
    {
        runOnUiThreadIfAttached(refresh);
    }

    final void refreshPreferences()
    {
        bindPreferences();
    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds nothing to the inherited argument builder but two private constants that no code reads.
     */
    public static final class CreditsHolder extends PreferenceFragment.ArgsBuilder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

        public CreditsHolder()
        {
        }
    }

}
