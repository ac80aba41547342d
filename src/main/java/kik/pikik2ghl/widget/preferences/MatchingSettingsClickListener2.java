package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class MatchingSettingsClickListener2
	implements DialogInterface.OnClickListener
{
	MatchingSettingsClickListener2(final MatchingPreference preference)
	{
		this.matchingPreference = preference;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.matchingPreference.protocolHandler.commit();
		
		dialog.dismiss();
		
		Toast.makeText(
			this.matchingPreference.getContext(),
			R.string.address_book_matching_settings_were_updated,
			Toast.LENGTH_SHORT).show();
	}

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
	
	final MatchingPreference matchingPreference;
}
