/*
 * When the username view in the profile-picture preference is tapped, this builds a titled dialog
 * offering copy and share actions and shows it through the preference's dialog fragment. Item taps
 * go to a UsernameCopyListener that is constructed with this listener.
 */
package kik.pikik2ghl.widget.preferences;

import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class ProfileUsernameClickListener
implements View.OnClickListener{
	final KikProfilePicPreference preference;

	@Override
	public final void onClick(View view){
		// Both labels come from the dialog fragment's string resources, so they follow the current
		// locale.
		String copy=this.preference.getDialogFragment().getString(R.string.title_copy);
		String share=this.preference.getDialogFragment().getString(R.string.find_people_share_profile);
		KikDialogFragment.Builder builder=new KikDialogFragment.Builder(this.preference.getDialogFragment().getResources());
		builder.setTitle(this.preference.getDialogFragment().getString(R.string.title_kik_username));
		UsernameCopyListener listnr=new UsernameCopyListener(this);
		// Array order fixes the item indexes the listener receives: 0 for copy and 1 for share.
		builder.setItems(new CharSequence[]{ copy, share }, listnr);
		// The dialog is shown in the default scope under a tag taken from decoded table entry 1.
		this.preference.getDialogFragment().showDialog(
				builder.create(),KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}

	ProfileUsernameClickListener(KikProfilePicPreference preference){
		this.preference=preference;
	}

	//region fields
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quenwick.",
			"0009900203001990003700180001270020700204000370015000104001960020100037"
	};
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion

	// decodes the string table in place, five digits per character
	static
	{
		// Entry 1 has 70 digits, giving 14 characters, and groups 0, 5 and 10 use the default key.
		// Cases 1 and 2 share one key, so groups 1, 2, 6, 7, 11 and 12 are all XORed with the same
		// value.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
		{
			String tmp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = "";
			for (int j = 0; j < tmp.length() - 4; j += 5)
			{
				int val = Integer.parseInt(tmp.substring(j, j + 5));
				switch ((j/5)%5)
				{
					case 1:
						val ^= 170;
						break;
					case 2:
						val ^= 170;
						break;
					case 3:
						val ^= 64;
						break;
					case 4:
						val ^= 228;
						break;
					case 5:
						val ^= 141;
						break;
					default:
						val ^= 13;
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] += Character.toString((char) val);
			}
		}
	}
}
