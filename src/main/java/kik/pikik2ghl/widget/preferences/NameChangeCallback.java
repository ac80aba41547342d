/*
 * Handles the outcome of a name-change request made from the name preference. On success it shows
 * a toast, then looks up a record from the task's title in the preference's name cache. If a
 * record is found, its name is rebuilt from the task's suffix and subtitle and the record is
 * registered back. Failure shows either an error dialog or a toast depending on the payload error
 * code, and cancellation re-enables the target preference and notifies the name preference that it
 * changed.
 */
package kik.pikik2ghl.widget.preferences;


import app.model.Contact;
import android.preference.Preference;
import android.widget.Toast;

import com.fenterex.async.RequestCallback;

import app.error.PayloadException;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.util.ErrorMessages;

final class NameChangeCallback
extends RequestCallback{
	final NamePreference namePreference;
	final Preference preference;

	@Override
	public final void onFailure(Throwable th){
		// Error code 202 gets a dialog with the restricted-name message and a plain OK button.
		// Every other code falls through to a toast that embeds the formatted error text.
		switch(PayloadException.codeOf(th)){
			case 202:
				KikDialogFragment.Builder buildr=new KikDialogFragment.Builder(this.namePreference.firstNameEdit.getResources());
				buildr.setTitleRes(R.string.title_error);
				buildr.setMessageRes(R.string.first_name_last_name_restricted_error);
				buildr.setPositiveButton(R.string.ok,null);
				// The dialog is shown in the default scope, tagged with decoded table entry 3.
				this.namePreference.showDialog(buildr.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
			break;
			default:
				Toast.makeText(this.namePreference.getContext(),
							   this.namePreference.getDialogFragment().getString(R.string.your_name_could_not_be_updated, ErrorMessages.getErrorMessage(th)),
							   Toast.LENGTH_SHORT).show();
		}
	}

	NameChangeCallback(NamePreference namePreference,Preference preference){
		super();
		this.namePreference=namePreference;
		this.preference=preference;
	}

	@Override
	public final void onValue(Object obj){
        // The cast expects the request to deliver a TaskInfo; any other type throws
        // ClassCastException here, before the toast.
        TaskInfo taskInfo=(TaskInfo)obj;
        Toast.makeText(this.namePreference.getContext(),
        			   this.namePreference.getDialogFragment().getString(R.string.name_change_successful),
        			   Toast.LENGTH_SHORT).show();
        Contact cacheKey=this.namePreference.nameCache.parseRecord(taskInfo.title);
        if(cacheKey!=null){
        	// A missing suffix or subtitle is replaced by table entry 2, so the concatenation
        	// never prints the word null. trim then strips whitespace left at either end of the
        	// joined name.
        	String suffix=taskInfo.suffix!=null?taskInfo.suffix:TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
			String subtitle=taskInfo.subtitle!=null?taskInfo.subtitle:TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
			cacheKey.setName((suffix+TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]+subtitle).trim());
        	this.namePreference.nameCache.register(cacheKey);
        }
	}

	@Override
	public final void onCancel(){
		// setEnabled(true) lets the user interact with the preference again, and notifyChanged
		// then signals that the name preference changed.
		this.preference.setEnabled(true);
		this.namePreference.notifyChanged();
	}

	//region fields
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quenwick.",
			"00069",
			"",
			"000010003100173000720025500002"
	};
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion

	// decodes the string table in place, five digits per character
	static
	{
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
		{
			String tmp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = "";
			// Entry 3 holds 30 digits, so j runs from 0 to 25 and yields six characters. The sixth
			// group has index 5, and 5 % 5 is 0, so it uses the default key like the first group.
			for (int j = 0; j < tmp.length() - 4; j += 5)
			{
				int val = Integer.parseInt(tmp.substring(j, j + 5));
				switch ((j/5)%5)
				{
					case 1:
						val ^= 118;
						break;
					case 2:
						val ^= 204;
						break;
					case 3:
						val ^= 36;
						break;
					case 4:
						val ^= 144;
					break;
					case 5:
						val ^= 26;
					break;
					default:
						val ^= 101;
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] += Character.toString((char) val);
			}
		}
	}
}
