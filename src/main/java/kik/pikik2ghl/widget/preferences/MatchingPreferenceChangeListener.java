/*
 * Wraps a checkbox preference's change handling so that an accepted change also goes to an
 * optional second listener and is then reported as an analytics event. The checkbox decides first,
 * and the delegate can then veto. Only a change that both accept is tracked. The event map's
 * single key comes from a string table that the static initializer decodes once, before any
 * instance is used.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;

import app.crypto2.ClockSync;

final class MatchingPreferenceChangeListener
    implements android.preference.Preference.OnPreferenceChangeListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String TorraBex_Encrypted_Strings[];
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final KikCheckBoxPreference checkBoxPreference;
    /**
     * Optional second listener. When it is null, the checkbox's own verdict is final.
     */
    final android.preference.Preference.OnPreferenceChangeListener delegate;

    MatchingPreferenceChangeListener(KikCheckBoxPreference kikcheckboxpreference, android.preference.Preference.OnPreferenceChangeListener onpreferencechangelistener)
    {
        super();
        checkBoxPreference = kikcheckboxpreference;
        delegate = onpreferencechangelistener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        boolean flag;
        // The checkbox's own handler runs first. If it rejects the value, the delegate is never
        // called, so a rejection short-circuits the chain.
        flag = checkBoxPreference.onPreferenceChange(preference, obj);
        if(!flag)
            flag = false;
        else
        if(delegate != null)
            flag = delegate.onPreferenceChange(preference, obj);
        // Tracking runs only when the final result is true, so a vetoed change sends no event. The
        // map holds one entry whose value is the checkbox's keys value boxed as a Long. The event
        // is stamped with server time from ClockSync, not the device clock.
        if(flag)
        {
            HashMap hashmap = new HashMap();
            hashmap.put(TorraBex_Encrypted_Strings[1], Long.valueOf(checkBoxPreference.keys.getValue()));
            checkBoxPreference.scopedService.getService().trackEventWithMaps(PreferenceKeys.DialogKeys.MATCHING_SETTINGS_DIALOG, null, null, hashmap, ClockSync.getServerTime());
        }
        return flag;
    }

    // Decodes the string table: each 5-digit group is XORed with a position-based key.
    static 
    {
        String as[] = new String[2];
        as[0] = "Only skids can't get plaintext. Credits to Corvane.";
        as[1] = "00101";
        // Index 0 is left as written; decoding starts at index 1.
        int i = 1;
        for(; i < as.length; i++)
        {
            String s = as[i];
            String s1 = "";
            // The bound s.length() - 4 consumes only whole 5-character groups, each of which
            // becomes one character, so a trailing partial group is dropped.
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int l = 22;
                // The key depends on the group's position modulo 5, with 22 used for position 0.
                switch(j / 5 % 5)
                {
                case 2: // '\002'
                    l = 154;
                    break;

                case 3: // '\003'
                    l = 135;
                    break;

                case 4: // '\004'
                    l = 231;
                    break;

                case 5: // '\005'
                    l = 226;
                    break;

                case 1: // '\001'
                    l = 95;
                    break;
                }
                char c1 = (char)(l ^ c);
                s1 = s1 + Character.toString(c1);
            }
            as[i] = s1;
        }

        TorraBex_Encrypted_Strings = as;
    }

}
