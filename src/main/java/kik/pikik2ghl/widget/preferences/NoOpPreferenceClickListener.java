/*
 * A click listener for a preference that never claims the click. Returning false tells the
 * preference framework the click was not handled, so its default click handling still runs.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

final class NoOpPreferenceClickListener
implements Preference.OnPreferenceClickListener{
	final KikPreference preference;

	@Override
	public final boolean onPreferenceClick(Preference preference){
		// The clicked preference is ignored, so the result never depends on which preference
		// fired.
		return false;
	}

	NoOpPreferenceClickListener(KikPreference preference){
		this.preference=preference;
	}

	//region fields
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion
}
