/*
 * Handles the Go action (action id 2) or an Enter key (key code 66) on the add-contact username
 * field. When at least 500 ms have passed since the last accepted submit and the text matches the
 * username validation pattern, it starts KikAddContactFragment.lookupUsername and hides the soft
 * keyboard. lastSubmitTime is the only state kept between calls. The system service name comes
 * from the string table, which the static block rewrites at class load, before any callback can
 * run.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import kik.pikik2ghl.R;

final class AddContactEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    final KikAddContactFragment fragment;
    /**
     * Time in milliseconds of the last accepted submit; it starts at 0, so the first valid submit
     * always passes the 500 ms check.
     */
    long lastSubmitTime;

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        if(i == 2 || keyevent.getKeyCode() == 66)
        {
            long l = System.currentTimeMillis();
            // Example: with lastSubmitTime at 10,000, a press at 10,400 gives 9,900, which is not
            // above 10,000, so it is ignored, while a press at 10,501 passes. Text that fails the
            // pattern is ignored and does not reset the timer.
            if(l - 500L > lastSubmitTime && fragment.usernameField.getText().toString().matches(fragment.getString(R.string.regex_username_validation)))
            {
                KikAddContactFragment.lookupUsername(fragment);
                ((InputMethodManager)fragment.activity.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).hideSoftInputFromWindow(textview.getWindowToken(), 0);
                // The clock is read again here instead of reusing l, so the 500 ms window starts
                // after the lookup call returns.
                lastSubmitTime = System.currentTimeMillis();
            }
        }
        // True is returned on every path, so the action is consumed even when the submit is
        // rejected or the key is neither Go nor Enter.
        return true;
    }

    AddContactEditorListener(KikAddContactFragment kikaddcontactfragment)
    {
        fragment = kikaddcontactfragment;
        lastSubmitTime = 0L;
    }

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Mossgrove.", "001530022600076000650016600175002250008900064001860015900232" };
    // Decodes the table in place: each five-digit code is XORed with a key chosen by its position.
    static
    {
        // The loop starts at 1, so entry 0 stays as written.
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            // The bound s.length() - 4 drops any trailing group shorter than five digits.
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int key;
                switch((j / 5) % 5)
                {
                case 1:
                    key = 140;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 52;
                    break;
                case 4:
                    key = 210;
                    break;
                case 5:
                    key = 228;
                    break;
                default:
                    key = 240;
                    break;
                }
                s1 = s1 + Character.toString((char)(key ^ c));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
