/*
 * Watches name input. When the first-name field contains a particular decoded string, it rewrites
 * that field and moves focus to the last-name field. Only afterTextChanged does any work; the
 * other two TextWatcher methods are empty. Both the search string and the replacement come from a
 * table the static initializer decodes once.
 */
package kik.pikik2ghl.widget.preferences;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher
    implements TextWatcher
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String TorraBex_Encrypted_Strings[];
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final NamePreference preference;

    NameTextWatcher(NamePreference namepreference)
    {
        super();
        preference = namepreference;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Reads firstNameEdit directly instead of the Editable passed in, so the check always
        // looks at that field, whichever field fired the event.
        if(preference.firstNameEdit.getText().toString().contains(TorraBex_Encrypted_Strings[1]))
        {
            // Every occurrence of entry 1 is replaced by entry 2 in one pass. setText swaps in the
            // whole field content, which fires the field's text watchers again.
            preference.firstNameEdit.setText(preference.firstNameEdit.getText().toString().replace(TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2]));
            // Focus moves to the last-name field only after the rewrite, so input continues there.
            preference.lastNameEdit.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    // Decodes the string table: each 5-digit group is XORed with a position-based key.
    static 
    {
        String as[] = new String[3];
        as[0] = "Only skids can't get plaintext. Credits to Corvane.";
        as[1] = "00080";
        as[2] = "";
        // Entry 0 is kept as written; only entries 1 and up are decoded in place.
        int i = 1;
        for(; i < as.length; i++)
        {
            String s = as[i];
            String s1 = "";
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                // Position 0 in each cycle of five groups uses 112 as its key; the switch picks
                // the keys for the other positions.
                int l = 112;
                switch(j / 5 % 5)
                {
                case 2: // '\002'
                    l = 128;
                    break;

                case 3: // '\003'
                    l = 115;
                    break;

                case 4: // '\004'
                    l = 164;
                    break;

                case 5: // '\005'
                    l = 78;
                    break;

                case 1: // '\001'
                    l = 157;
                    break;
                }
                char c1 = (char)(l ^ c);
                s1 = s1 + Character.toString(c1);
            }
            as[i] = s1;
        }

        TorraBex_Encrypted_Strings = as;
    }
}
