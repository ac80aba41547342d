/*
 * A preference row that opens a modal yes/no dialog when tapped. The dialog is built from string
 * resources, and each button gets a listener object that is given this preference. A static block
 * rewrites the numeric entries of the string array into text when the class loads, and the
 * dialog's tag is one of those entries. The ProtocolHandler field is filled by injection.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import app.crypto.ProtocolHandler;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class OptOutPreference extends KikPreference{
	private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even "
			+ "contribute to it and you know it. Google and DuckDuckGo are "
			+ "amazing tools for searching. Did you know both of those have "
			+ "tons of links to learning material for almost any topic "
			+ "imaginable including Java, smali, Android, programming, and "
			+ "reverse engineering? TorraBex written by Tinmarrow";
	private final static String TorraBex_Credits = "TorraBex courtesy of Tinmarrow";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Tinmarrow.", "0007200078001040022700008000760006500123"};
	static {
		// Every entry after the first is a run of 5-digit char codes, each XORed with a key picked by its position
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
			String encryptedStr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decryptedStr = "";
			// The bound of length - 4 stops the loop before a trailing group shorter than five
			// digits, so such leftover digits are dropped. Each full group parses to one char
			// code.
			for (int j = 0; j < encryptedStr.length() - 4; j += 5){
				char currentChar = (char) Integer.parseInt(encryptedStr.substring(j, j + 5));
				int key = 0x25;
				// Keys cycle over group positions. For example, j = 10 is the third group, and (10
				// / 5) % 5 = 2 picks 0x1c. Groups 0, 5, 10 and so on keep the default 0x25.
				switch ((j / 5) % 5){
					case 1:
						key = 0x2f;
						break;
					case 2:
						key = 0x1c;
						break;
					case 3:
						key = 0x80;
						break;
					case 4:
						key = 0x60;
						break;
					case 5:
						key = 0x16;
						break;
				}
				decryptedStr += Character.toString((char) (key ^ currentChar));
			}
			// Entries are replaced in place, so later reads of index 1 get the converted text. The
			// first entry is never touched.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedStr;
		}
	}
	@Inject
	ProtocolHandler optOutStore;
	public OptOutPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OptOutPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, PreferenceKeys.Callback.OPT_OUT_KEY);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The builder takes its resources from getDialogFragment(), which must already be
        // available when the row is clicked.
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getDialogFragment().getResources());
        builder.setMessageRes(R.string.preferences_matching_dialog_text)
                .setTitleRes(R.string.preferences_matching_title)
                .setPositiveButton(R.string.title_yes, new AddressBookSettingsListener(this))
                .setNegativeButton(R.string.preferences_matching_no, new AddressBookDialogClickListener(this));
        // Entry 1 is already converted here, because the static block runs before any instance can
        // exist.
        getDialogFragment().showDialog(builder.create(),
                KikScopedDialogFragment.DialogScope.MODAL,
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

        // Returning false leaves the click unconsumed, so the framework's default click handling
        // still runs.
        return false;
    }
}
