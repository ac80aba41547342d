/*
 * Handles a choice in the two-item username dialog built by UsernamePreference: item 0 copies the
 * title of the object returned by profileManager.getQueue() to the clipboard, and item 1 opens the
 * share dialog. A static block first turns the encoded entry of its string table into text. That
 * entry then names the system service to look up.
 */
package kik.pikik2ghl.widget.preferences;

import kik.app.model.TaskInfo;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import kik.pikik2ghl.util.ShareDialogHelper;
final class UsernameDialogListener implements DialogInterface.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	final UsernamePreference preference;
	/**
	 * Entry 0 is never decoded or read; entry 1 is replaced by its decoded text in the static
	 * block before any instance exists.
	 */
	private static final String[] TorraBex_Encrypted_Strings = new String[] { "Only skids can't get plaintext. Credits to Marrowdale.", "002000009000091002260022800196000870006400246" };

	// Decodes the obfuscated string table in place; index 0 is only a placeholder.
	static
	{
		// Starts at 1 so the placeholder in entry 0 is left as it is.
		for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
		{
			String obfus_str = TorraBex_Encrypted_Strings[i];
			String deobfus_str = "";
			// Reads the string in fixed five-digit groups, and each group yields one character;
			// any trailing digits fewer than five are ignored by the length - 4 bound.
			for (int j = 0; j < obfus_str.length() - 4; j += 5)
			{
				int mask;
				// The mask depends on the group's position modulo 5; for example, j = 10 is group
				// 2, so 10 / 5 % 5 = 2 and mask 50 is used, while groups 0 and 5 both fall to the
				// default of 171.
				switch (j / 5 % 5)
				{	
					case 1: mask = 54; break;
					case 2: mask = 50; break;
					case 3: mask = 146; break;
					case 4: mask = 134; break;
					case 5: mask = 123; break;
					default: mask = 171; break;
				}
				// Parses the group as a decimal number and XORs it with the mask to get the
				// character code.
				char new_char = (char) (Integer.parseInt(obfus_str.substring(j, j + 5)) ^ mask);
				deobfus_str += Character.toString(new_char);
			}
			TorraBex_Encrypted_Strings[i] = deobfus_str;
		}
	}

	UsernameDialogListener(UsernamePreference profilePreference) {
		this.preference = profilePreference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the index into the items array built in UsernamePreference.onPreferenceClick: 0
		// for copy, 1 for share; any other value does nothing.
		switch (which) {
		case 0:
			// The decoded table entry is passed as the system service name, and the result is cast
			// to the older android.text.ClipboardManager.
			ClipboardManager clipboard = (ClipboardManager)this.preference.getDialogFragment().getActivity().getSystemService(TorraBex_Encrypted_Strings[1]);
			TaskInfo profileObject = preference.profileManager.getQueue();

			// getSystemService may return null, so the copy is skipped in that case.
			if (clipboard != null) {
				clipboard.setText(profileObject.title);
			}
			break;
		case 1:
			// Passes the same queue object, along with the preference's stored Context and
			// MetricsStore, to the share helper.
			ShareDialogHelper.showShareDialog(preference.profileManager.getQueue(), preference.context, preference.metricsStore);
			break;
		}
	}
}
