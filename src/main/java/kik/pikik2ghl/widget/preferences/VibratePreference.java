/*
 * Declares a checkbox preference for vibration that uses the platform checkbox style by default.
 * It stores its value under a key supplied by KikNotificationHandler and accepts every change.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

public class VibratePreference extends KikCheckBoxPreference {
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";

	public VibratePreference(Context context, AttributeSet attrs) {
		// Falls back to the platform checkbox preference style when no style is given.
		this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
	}

	public VibratePreference(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle, PreferenceKeys.Callback.VIBRATE_KEY);				
		// Called after super, so this key replaces any key set from the XML attributes.
		setKey(kik.pikik2ghl.KikNotificationHandler.vibrateKey());
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		  // Returning true accepts every new value, so the checkbox is always allowed to change
		  // its stored state.
		  return true;
	}
}
