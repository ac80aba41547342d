package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

final class DefaultModalClickListener
	implements Preference.OnPreferenceClickListener
{
	DefaultModalClickListener(final KikModalPreference modalPreference)
	{
		this.modalPreference = modalPreference;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference unused)
	{
		return false;
	}
	
	final KikModalPreference modalPreference;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
}
