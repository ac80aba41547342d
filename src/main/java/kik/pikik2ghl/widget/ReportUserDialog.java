package kik.pikik2ghl.widget;

import kik.pikik2ghl.util.UserNames;


import app.model.Contact;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fenterex.android.MetricsStore;

import java.util.Vector;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import app.crypto.SecureChannel;

public final class ReportUserDialog extends KikDialogFragment.Builder {
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";
	private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = new String[] {
		"Only skids can't get plaintext. Credits to Marrowby.",
	    "00206"
	};
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";

	// Decodes the obfuscated string table in place; entry 0 is left as is.
	static {
		// Index 0 is skipped, so the first entry stays as written. Each later entry is rewritten
		// once, when the class loads, before any constructor can read it.
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// Every five digits form one character, and a trailing group shorter than five digits
			// is dropped. For example, a 25-digit entry gives 5 characters.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The key cycles with the group index: groups 0, 5 and 10 take the default key,
				// groups 1, 6 and 11 the first case, and so on.
				switch (pos / 5 % 5) {
					case 1:
						key = 237;
						break;
					case 2:
						key = 217;
						break;
					case 3:
						key = 173;
						break;
					case 4:
						key = 67;
						break;
					case 5:
						key = 84;
						break;
					default:
						key = 238;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
	
	public ReportUserDialog (Contact contact, Vector Cipher, Context AntiFileRecon, String kiksuck_handler, MetricsStore GraphInjector, SecureChannel TopSecret)
	{
		super();
		
		View customView = View.inflate(AntiFileRecon, R.layout.dialog_checkbox_item, null);
		// One listener serves both buttons and holds the checkbox itself, so it can read the box's
		// state at click time.
		SendDialogClickListener cl = new SendDialogClickListener(this, GraphInjector, kiksuck_handler, ((CheckBox)customView.findViewById(R.id.dialog_checkbox)), TopSecret, Cipher, contact);
        
        // Reads entry 1, so this depends on the static block having run first, which class
        // initialisation guarantees.
        this.setTitle(KikApplication.getStringRes(R.string.report_user_as_spam))
        	.setMessage(KikApplication.getFormattedString(R.string.report_x_confirmation_message, UserNames.getDisplayName(contact) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + UserNames.getNameAfterSeparator(contact)))
        	.setNegativeButton(KikApplication.getStringRes(R.string.title_cancel), cl)
        	.setPositiveButton(KikApplication.getStringRes(R.string.title_report), cl)
        	.setCustomView(customView);            	
	}
}
