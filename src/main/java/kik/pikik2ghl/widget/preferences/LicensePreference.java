/*
 * A modal preference that opens a cancelable dialog with the license text and an OK button when
 * clicked. It shows the dialog in the default scope, using a string from its table as the final
 * argument. The table is rewritten by a static initializer at class load, using the same
 * five-digit XOR scheme as the profile row but a different set of keys.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class LicensePreference extends KikModalPreference
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Morrow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Morrow";
    private static final String[] TorraBex_Encrypted_Strings =
    {
    "Only skids can't get plaintext. Credits to Morrow.",
    "0012100124002110007800234001180011200195"
    };
    // Decodes the string table in place: each 5-digit group is XORed with a key chosen by its position.
    static
	{
		String decrypted = "";
		String encryptedString = "";
		char encryptedChar = 0;
		int decryptionKey = 0;
		// Entry 0 is skipped, so only entry 1 is decoded.
		for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
		{
			decrypted = "";
			encryptedString = TorraBex_Encrypted_Strings[i];
			decryptionKey = 0;
			for(int i2 = 0; i2 < encryptedString.length() - 4; i2++)
			{
				encryptedChar = (char)Integer.parseInt(encryptedString.substring(i2, i2+5));
				i2++;
				// The key slot is the group index modulo 5, so the groups in entry 1 use slots 0
				// through 3 in order.
				switch((i2 / 5) % 5)
				{
					case 0: 
						decryptionKey = 21; break;
					case 1: 
						decryptionKey = 21; break;
					case 2: 
						decryptionKey = 176; break;
					case 3: 
						decryptionKey = 43; break;
					case 4: 
						decryptionKey = 132; break;
					case 5: 
						decryptionKey = 168; break;
				}
				i2 += 3;
				decrypted += Character.toString((char)(encryptedChar ^ decryptionKey));
			}
			TorraBex_Encrypted_Strings[i] = decrypted;
		}
	}

    @Override
    public boolean onPreferenceClick( Preference paramPreference )
    {
        // The builder takes its resources from the dialog fragment, so the preference must be
        // attached to a fragment before a click.
        KikDialogFragment.Builder localBuilder = new KikDialogFragment.Builder( this.getDialogFragment().getResources() );
        localBuilder.setMessage( this.getDialogFragment().getString( R.string.kik_license_message ) ).setTitleRes( R.string.title_licenses ).setCancelable( true ).setPositiveButton( R.string.ok, new LicenseDialogClickListener( this ) );
        this.getDialogFragment().showDialog( localBuilder.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
                TorraBex_Encrypted_Strings[1]);
        // Returning true marks the click as handled.
        return true;
    }

    public LicensePreference( Context paramContext, AttributeSet paramAttributeSet)
    {
    	super(paramContext, paramAttributeSet, PreferenceKeys.Callback.LICENSE_KEY);
    }
}
