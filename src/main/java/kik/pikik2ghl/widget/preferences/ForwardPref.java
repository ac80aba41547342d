/*
 * A checkbox preference stored under the key from ShareHelper.forwardPrefKey() in a
 * DefaultPreferenceStore. Each toggle hands the new boolean to an optional SettingsStore callback
 * registered earlier through setChangeCallback.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;

public class ForwardPref extends KikCheckBoxPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";
    /**
     * Stays null until setChangeCallback is called; while it is null, a toggle is still accepted
     * but nothing is forwarded.
     */
    private SettingsStore changeCallback;

    public ForwardPref(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public ForwardPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, PreferenceKeys.Callback.DEFAULT);
        // Called after super, so this key replaces any key the XML attributes supplied.
        setKey(kik.pikik2ghl.app.cache.ShareHelper.forwardPrefKey());
        setPreferenceDataStore(new DefaultPreferenceStore());
    }

    public final void setChangeCallback(SettingsStore changeCallback2) {
        this.changeCallback = changeCallback2;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Values that are not Boolean are ignored, and returning true accepts the change whether
        // or not a callback ran.
        if (newValue instanceof Boolean && this.changeCallback != null) {
            this.changeCallback.setEnabled(((Boolean) newValue).booleanValue());
        }
        return true;
    }
}
