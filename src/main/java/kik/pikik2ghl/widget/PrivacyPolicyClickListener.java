/*
 * Opens a web page when a dialog button is pressed: the string resource web_kik_privacy is
 * formatted with the text given at construction, parsed as a Uri, and sent in an Intent whose
 * action is entry 1 of the string table. The static block fills that table when the class loads,
 * so onClick sees decoded values.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kik.pikik2ghl.R;

final class PrivacyPolicyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Both the dialog and the button index are ignored, so any button wired to this listener
        // opens the page; text is the single format argument.
        Intent intent = new Intent(TorraBex_Encrypted_Strings[1], Uri.parse(context.getResources().getString(R.string.web_kik_privacy, new Object[] {
            text
        })));
        context.startActivity(intent);
    }

    final String text;
    final Context context;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String TorraBex_Encrypted_Strings[];
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    PrivacyPolicyClickListener(Context context1, String s)
    {
        context = context1;
        text = s;
    }

    // Decodes the obfuscated strings once at class load; entry 0 is left as is.
    static 
    {
        TorraBex_Encrypted_Strings = (new String[] {
            "Only skids can't get plaintext. Credits to Quillfox.", "0020000233000330006300064001920022700107000360006500221002260004300057000010020000228000490003600064001990016900019000040010600254"
        });
        // The loop starts at index 1, and each later entry is overwritten in place by its decoded
        // form.
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
        {
            String s = TorraBex_Encrypted_Strings[i];
            String s1 = "";
            int j = 0;
            do
            {
                // Stops when fewer than five characters remain, so a trailing partial group is
                // dropped; a 12-digit string yields two characters.
                if(j >= s.length() - 4)
                    break;
                // Each five-digit group is read as a decimal character code before its XOR.
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                // The group index modulo 5 picks the XOR key, so keys repeat every five
                // characters; group 0 takes the default key, and this switch never yields 5.
                switch(j / 5 % 5)
                {
                default:
                    c = (char)(c ^ 0xa9);
                    break;

                case 1: // '\001'
                    c = (char)(c ^ 0x87);
                    break;

                case 2: // '\002'
                    c = (char)(c ^ 0x45);
                    break;

                case 3: // '\003'
                    c = (char)(c ^ 0x4d);
                    break;

                case 4: // '\004'
                    c = (char)(c ^ 0x2f);
                    break;

                case 5: // '\005'
                    c = (char)(c ^ 0xa5);
                    break;
                }
                j += 5;
                // The result grows by one character per five-digit group.
                s1 = (new StringBuilder()).append(s1).append(Character.toString(c)).toString();
            } while(true);
            TorraBex_Encrypted_Strings[i] = s1;
        }

    }
}
