package kik.pikik2ghl.widget.preferences;

import android.view.View;

final class ProfilePicClickListener2
	implements View.OnClickListener
{
	ProfilePicClickListener2(final KikProfilePicPreference profilePicPreference)
	{
		this.profilePicPreference = profilePicPreference;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (this.profilePicPreference.listener != null)
		{
			this.profilePicPreference.listener.onPicChanged();
		}
	}
	
	final KikProfilePicPreference profilePicPreference;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
}
