/*
 * A modal preference row built with the HELP callback key. Its click handler returns false, so the
 * click is reported as unhandled and the Preference framework's default click handling still
 * applies.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

public class HelpPreference extends KikModalPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";

    public HelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs, PreferenceKeys.Callback.HELP);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true here would mark the click handled and stop that default handling.
        return false;
    }
}
