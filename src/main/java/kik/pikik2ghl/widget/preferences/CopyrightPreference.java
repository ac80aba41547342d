package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class CopyrightPreference extends KikModalPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();
    /**
     * Entry 0 is left as it is; only entries from index 1 onward are rewritten by the static
     * block.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Tinkerbyte.", "000050004100228001110000300015000330025200098"};

    // Decodes every entry after the first in place: five-digit groups, each XORed with a position-dependent key.
    static {
        StringBuilder stringBuilder;
        char           c;
        int            v;
        int            sig;
        for (int j = 1; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++j) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            String ret = "";
            // Steps five characters at a time, and the bound s.length() - 4 drops a trailing group
            // shorter than five, so a 45-digit entry yields 9 characters. A group that is not all
            // digits makes parseInt throw during class initialization.
            for (int i = 0; i < s.length() - 4; i += 5) {
                c = (char)Integer.parseInt(s.substring(i, i+5));
                // Cycles through 0 to 4 with the group's position; for example, the eighth group
                // (i = 35) gives v = 7 % 5 = 2 and is XORed with 0x94.
                v = i / 5 % 5;

                switch (v) {
                    case 1:
                        sig = 0x46;
                        break;
                    case 2:
                        sig = 0x94;
                        break;
                    case 3:
                        sig = 0x16;
                        break;
                    case 4:
                        sig = 0x71;
                        break;
                    case 5:
                        sig = 0x16;
                        break;
                    default:
                        sig = 0x66;
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(ret);
                stringBuilder.append(Character.toString((char)(sig ^ c)));
                ret = stringBuilder.toString();
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = ret;
        }
    }

    public CopyrightPreference(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(this.getDialogFragment().getResources());
        View view = View.inflate(this.getContext(), R.layout.copyright_dialog, null);
        // The inflated view, created with a null root, becomes the dialog body, and the OK button
        // is wired to DismissDialogListener.
        builder.setTitleRes(R.string.title_copyright).setCancelable(true).setCustomView(view).setPositiveButton(R.string.ok, new DismissDialogListener(this));
        KikDialogFragment alert = builder.create();
        this.getDialogFragment().showDialog(alert, KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // Returns true, unlike the entries in this package that start an activity and return
        // false.
        return true;
    }
}
