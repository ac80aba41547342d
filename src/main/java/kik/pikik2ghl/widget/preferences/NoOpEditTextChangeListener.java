/*
 * A change listener for an edit-text preference that rejects every proposed value, because
 * returning false tells the preference framework not to store the new value.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

final class NoOpEditTextChangeListener
implements Preference.OnPreferenceChangeListener{
	final KikEditTextPreference preference;

	@Override
	public final boolean onPreferenceChange(Preference preference,Object obj){
		// Both arguments are ignored, so the answer is the same for any preference or value.
		return false;
	}

	NoOpEditTextChangeListener(KikEditTextPreference preference){ this.preference=preference; }

	//region fields
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion
}
