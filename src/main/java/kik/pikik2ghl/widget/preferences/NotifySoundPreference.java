/*
 * A check-box preference for notification sound that replaces its stored key right after
 * construction and accepts every change.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

public class NotifySoundPreference extends KikCheckBoxPreference {
	private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even "
			+ "contribute to it and you know it. Google and DuckDuckGo are "
			+ "amazing tools for searching. Did you know both of those have "
			+ "tons of links to learning material for almost any topic "
			+ "imaginable including Java, smali, Android, programming, and reverse "
			+ "engineering? TorraBex written by Tinmarrow";
	private final static String TorraBex_Credits = "TorraBex courtesy of Tinmarrow";
    public NotifySoundPreference(Context context, AttributeSet attrs) {
        // The two-argument form falls back to the platform's check-box preference style attribute.
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public NotifySoundPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, PreferenceKeys.Callback.NOTIFY_SOUND_KEY);
        // This overwrites the key just passed to super, so the checked state is stored under the
        // key from KikNotificationHandler.soundKey().
        setKey(kik.pikik2ghl.KikNotificationHandler.soundKey());

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
    	// Returning true lets the framework save every new value unchanged, with no checks.
    	return true;

    }
}
