/*
 * A password-change preference whose dialog holds three fields: the current password, a new one
 * and a retyped copy. When the dialog closes with a positive result, the current password is
 * hashed and checked against the stored secret. Both new entries are checked against a resource
 * regex, and only then is the new password passed on through callChangeListener.
 * onPreferenceChange reads the new field again, disables the preference and starts a
 * PasswordUpdateTask. It returns false, so the framework itself never saves the value.
 */
package kik.pikik2ghl.widget.preferences;

import kik.pikik2ghl.util.UserNames;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.StringVault;
import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
public class PasswordPreference extends KikEditTextPreference {
	private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even "
			+ "contribute to it and you know it. Google and DuckDuckGo are "
			+ "amazing tools for searching. Did you know both of those have "
			+ "tons of links to learning material for almost any topic "
			+ "imaginable including Java, smali, Android, programming, and "
			+ "reverse engineering? TorraBex written by Tinmarrow";
	private final static String TorraBex_Credits = "TorraBex courtesy of Tinmarrow";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Tinmarrow.", "001320013200226000140009900178001350024700015001270013000142", "0019000162002110008600038"};
	static {
		// Every entry after the first is a run of 5-digit char codes, each XORed with a key picked by its position
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
			String encryptedStr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decryptedStr = "";
			// Same scheme as the loop bound: leftover digits past the last full 5-digit group are
			// ignored.
			for (int j = 0; j < encryptedStr.length() - 4; j += 5){
				char currentChar = (char) Integer.parseInt(encryptedStr.substring(j, j + 5));
				int key = 0xed;
				// Group position picks the key. For example, j = 15 is the fourth group, and (15 /
				// 5) % 5 = 3 gives 0x7b. Positions 0, 5 and so on use 0xed.
				switch ((j / 5) % 5){
					case 1:
						key = 0xea;
						break;
					case 2:
						key = 0x92;
						break;
					case 3:
						key = 0x7b;
						break;
					case 4:
						key = 0x17;
						break;
					case 5:
						key = 0x34;
						break;
				}
				decryptedStr += Character.toString((char) (key ^ currentChar));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedStr;
		}
	}
    @Inject
    ProfileManager passwordStore;

    /**
     * These three fields are set only in onBindDialogView, so onDialogClosed and
     * onPreferenceChange rely on the dialog view having been bound first.
     */
    private EditText existingPasswordField;
    private EditText newPasswordField;
    private EditText retypePasswordField;

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        final String regex = getContext().getString(R.string.regex_password_validation);
        if (positiveResult) {
            // The service name is entry 1 of the converted array. The soft keyboard is hidden
            // using the existing-password field's window token.
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            imm.hideSoftInputFromWindow(existingPasswordField.getWindowToken(), 0);
            String existingPasswordOriginal = existingPasswordField.getText().toString();
            String password = newPasswordField.getText().toString();
            String confirm = retypePasswordField.getText().toString();
            String existingPassword = null;
            try {
            	// The typed current password is digested with the algorithm named by entry 2 and
            	// turned to hex. If that algorithm is missing, the exception is swallowed and
            	// existingPassword stays null.
            	existingPassword = UserNames.bytesToHex(MessageDigest.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).digest(existingPasswordOriginal.getBytes()));
			} catch (NoSuchAlgorithmException e1) {
			}
            StringVault storage = StringVault.load(AppContext.getApp().getDataStore());
            // Checks run in order and stop at the first failure, showing one toast. The order is:
            // empty current password, wrong current password, new password failing the regex,
            // retyped copy failing it, then the two not being equal.
            if (existingPasswordOriginal.length() == 0) {
                Toast.makeText(getContext(), R.string.please_enter_existing_password, Toast.LENGTH_LONG).show();
            } else if (!storage.getSecret().equals(StringVault.deriveSecret(existingPassword, storage.getKey().getUser()))) {
                Toast.makeText(getContext(), R.string.password_existing_password_wrong, Toast.LENGTH_LONG).show();
            } else if (!password.matches(regex)) {
                Toast.makeText(getContext(), R.string.password_too_short_message, Toast.LENGTH_LONG).show();
            } else if (!confirm.matches(regex)) {
                Toast.makeText(getContext(), R.string.password_too_short_message, Toast.LENGTH_LONG).show();
            } else if (!confirm.equals(password)) {
                Toast.makeText(getContext(), R.string.passwords_do_not_match, Toast.LENGTH_LONG).show();
            } else {
                // This is reached only when every check passes. It hands the new password to the
                // registered change listener.
                callChangeListener(password);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        // This takes the new password from the field, not from newValue, and checks it against the
        // regex once more.
        String newPassword = newPasswordField.getText().toString();
        if (!newPassword.matches(getDialogFragment().getString(R.string.regex_password_validation))) {
            Toast.makeText(getContext(), getDialogFragment().getString(R.string.password_too_short_message), Toast.LENGTH_LONG).show();
        } else {
            // The preference is disabled before the task starts, so it cannot be triggered again
            // while the update runs.
            preference.setEnabled(false);
            final PasswordUpdateTask passwordUpdateTask = new PasswordUpdateTask(this, newPassword, preference);
            passwordUpdateTask.execute();
        }
        return false;
    }

    public PasswordPreference(Context context, AttributeSet attrs) {
        // The two-argument form falls back to the platform's edit-text preference style.
        this(context, attrs, android.R.attr.editTextPreferenceStyle);
    }

    public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle,PreferenceKeys.Callback.PASSWORD_KEY);
        setDialogLayoutResource(R.layout.prefs_dialogue_password_entry);
        setLayoutResource(R.layout.preference_layout_modal);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        existingPasswordField = (EditText) view.findViewById(R.id.pref_existing_password);
        newPasswordField = (EditText) view.findViewById(R.id.pref_new_password);
        retypePasswordField = (EditText) view.findViewById(R.id.pref_retype_password);

        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
