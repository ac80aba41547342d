/*
 * Shows a yes/no confirmation dialog when this preference is tapped and leaves the outcome to the
 * two button listeners, each of which is given this preference. The static initializer turns the
 * digit-encoded entries of the class's string table into text before any instance exists. The
 * click handler uses entry 1 of that table as the dialog's tag.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import app.crypto.ProtocolHandler;

public class MatchingPreference extends KikPreference
{
    @Inject
    ProtocolHandler protocolHandler;

    public MatchingPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs, PreferenceKeys.Callback.MATCHING_KEY);
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // The builder takes its resources from the dialog fragment, so a dialog fragment must be
        // attached by the time the preference is clicked.
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getDialogFragment().getResources());
        // The yes button runs MatchingSettingsClickListener2 and the negative button runs
        // MatchingSettingsClickListener, and each listener is given this preference.
        builder.setMessageRes(R.string.preferences_matching_dialog_text)
                .setTitleRes(R.string.preferences_matching_title)
                .setPositiveButton(R.string.title_yes, new MatchingSettingsClickListener2(this))
                .setNegativeButton(R.string.preferences_matching_no, new MatchingSettingsClickListener(this));
        // The dialog is shown in the preference scope with entry 1 of the string table as its tag.
        // That entry is already decoded, because static initialization finishes before any
        // instance is built.
        getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.PREFERENCE_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // Returning false tells the framework that the click was not consumed here.
        return false;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfish";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    /**
     * Entry 0 stays as written, and the static block overwrites entries from 1 on with decoded
     * text during class initialization.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Lanternfish.", "0004200178001020001300083000460018900117", };
        // Entries from index 1 on: every five digits are one char code, XORed with a key picked by its position
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
	        String s = (String)TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
	        String decoded = "";
	        // Only whole five-digit groups are read: a tail of fewer than five digits is dropped,
	        // and an empty entry decodes to an empty string.
	        for (int pos = 0; pos < s.length() - 4; pos += 5) {
	            // Each group parses to at most 99999, and the char cast keeps only the low 16
	            // bits. A non-digit group throws NumberFormatException, which makes class
	            // initialization fail.
	            char ch = (char)Integer.parseInt(s.substring(pos, pos+5));
	            // The key depends on the group's index modulo 5, so the same keys repeat along the
	            // string; for example, groups 1 and 6 share a key.
	            if((pos/5)%5 == 1) {
	              int value = ch;
	              value = value ^ 0b11010011;
	              ch = (char)value;
	            } else if((pos/5)%5 == 2) {
	              int value = ch;
	              value = value ^ 0b00010010;
	              ch = (char)value;
	            } else if((pos/5)%5 == 3) {
	              int value = ch;
	              value = value ^ 0b01101110;
	              ch = (char)value;
	            } else if((pos/5)%5 == 4) {
	              int value = ch;
	              value = value ^ 0b00111011;
	              ch = (char)value;
	            } else if((pos/5)%5 == 5) {
	              int value = ch;
	              value = value ^ 0b11101100;
	              ch = (char)value;
	            } else {
	              int value = ch;
	              value = value ^ 0b01000111;
	              ch = (char)value;
	            }
	            String str = new String(Character.toString(ch));
	            decoded += str;
	        }
	        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
}
