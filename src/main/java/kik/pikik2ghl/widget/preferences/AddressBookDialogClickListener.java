/*
 * When the user confirms the address-book dialog, this applies the opt-out held by the owning
 * preference's store, closes the dialog and shows a short confirmation toast. The button index is
 * ignored, so any button wired to this listener runs the same steps.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class AddressBookDialogClickListener
implements DialogInterface.OnClickListener{
	@Override
	public final void onClick(DialogInterface dlg,int n){
		// The opt-out is applied before dismissing, so the toast only appears if the store call
		// returns without throwing.
		this.preference.optOutStore.applyOptOut();
		dlg.dismiss();
		Toast.makeText(this.preference.getContext(), R.string.address_book_matching_settings_were_updated, Toast.LENGTH_SHORT).show();
	}

	//region fields
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion

	final OptOutPreference preference;

	AddressBookDialogClickListener(OptOutPreference preference){
		this.preference=preference;
	}
}
