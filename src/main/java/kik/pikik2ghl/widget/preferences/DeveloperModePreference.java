/*
 * Checkbox for developer mode that asks for confirmation before turning on and turns off at once.
 * onPreferenceChange always returns false, so the framework never applies the new value itself.
 * Unchecking is done directly with setChecked, while turning on is left to CheckBoxCheckListener
 * and DeveloperModeCancelListener. The confirmation dialog is shown modally with an entry of a
 * string table that a static initializer rewrites at class load.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class DeveloperModePreference extends KikCheckBoxPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();
    /**
     * Only index 1 onward is rewritten; its 70 digits form 14 groups and so give 14 characters.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Tinkerbyte.", "0005800076001610004700194000490008900186000470022000051000700017900047"};

    // Decodes every entry after the first in place: five-digit groups, each XORed with a position-dependent key.
    static {
        StringBuilder stringBuilder;
        char                                                                                                            c;
        int                                                                                                             v;
        int                                                                                                             sig;
        for (int j = 1; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++j) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            String ret = "";
            // Reads one five-digit group per pass; any leftover of fewer than five digits at the
            // end is skipped.
            for (int i = 0; i < s.length() - 4; i += 5) {
                c = (char)Integer.parseInt(s.substring(i, i+5));
                // Picks the key from the group's position modulo 5. The first group uses the
                // default 0x5e, and the seventh group (i = 30, v = 6 % 5 = 1) uses 0x29.
                v = i / 5 % 5;

                switch (v) {
                    case 1:
                        sig = 0x29;
                        break;
                    case 2:
                        sig = 0xd7;
                        break;
                    case 3:
                        sig = 0x4a;
                        break;
                    case 4:
                        sig = 0xae;
                        break;
                    case 5:
                        sig = 0x3c;
                        break;
                    default:
                        sig = 0x5e;
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(ret);
                stringBuilder.append(Character.toString((char)(sig ^ c)));
                ret = stringBuilder.toString();
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = ret;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Throws ClassCastException if this listener is attached to anything but a
        // KikCheckBoxPreference. isChecked() still holds the state from before the click, because
        // the change has not been applied yet.
        KikCheckBoxPreference checkBoxPreference = (KikCheckBoxPreference)preference;
        if (!checkBoxPreference.isChecked()) {
            KikDialogFragment.Builder builder = new KikDialogFragment.Builder(this.getDialogFragment().getResources());
            // setCancelable(false) keeps the user from simply dismissing the prompt; Yes goes to
            // CheckBoxCheckListener with the checkbox, and No goes to DeveloperModeCancelListener.
            builder.setMessage(this.getDialogFragment().getString(R.string.preference_developer_text_dialog)).setTitle(this.getDialogFragment().getString(R.string.preference_developer_title_dialog)).setCancelable(false).setPositiveButton(R.string.title_yes, new CheckBoxCheckListener(this, checkBoxPreference)).setNegativeButton(R.string.title_no, new DeveloperModeCancelListener(this));
            this.getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        } else {
            // Turning off needs no confirmation, and the state is changed here because returning
            // false stops the framework from doing it.
            checkBoxPreference.setChecked(false);
        }
        return false;
    }

    public DeveloperModePreference(Context context, AttributeSet attrs) {
        // The only constructor registers this checkbox under the DEVELOPER_MODE callback key.
        super(context, attrs, PreferenceKeys.Callback.DEVELOPER_MODE);
    }
}
