/*
 * Click handler for an AutomationView. The static block rebuilds the string table once, when the
 * class loads. After that, each click writes entry 1 of the table into the host's inputField,
 * statusView and resultView. The host is fixed at construction, and every click writes the same
 * String object to all three views.
 */
package com.fenterex.cards.web.automation;

import android.view.View;

final class TextResetClickListener
    implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Kestrel.", ""
    };
    final AutomationView host;

    TextResetClickListener(AutomationView automationview)
    {
        super();
        host = automationview;
    }

    static 
    {
        // Each entry is a run of 5-digit groups, XORed with a key picked by the group's position
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound stops before a partial group. For a string of length n, the last group
            // read starts at the largest multiple of 5 that is at most n − 5, and any trailing
            // digits fewer than five are dropped.
            for(int i = 0; i < encoded.length() - 4; i += 5)
            {
                char c = (char)Integer.parseInt(encoded.substring(i, i + 5));
                int key;
                // The group position modulo 5 picks the key, so keys repeat every five groups. For
                // example, a 15-character entry has groups 0, 1 and 2, which are XORed with 67,
                // 148 and 200.
                switch (i / 5 % 5)
                {
                case 1: // '\001'
                    key = 148;
                    break;

                case 2: // '\002'
                    key = 200;
                    break;

                case 3: // '\003'
                    key = 115;
                    break;

                case 4: // '\004'
                    key = 111;
                    break;

                case 5: // '\005'
                    key = 171;
                    break;

                default:
                    key = 67;
                    break;
                }
                decoded = decoded + Character.toString((char)(key ^ c));
            }

            // Overwrites the entry in place, so decoding runs once per class load and onClick
            // reads the decoded text directly.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }

    }

    public final void onClick(View view)
    {
        host.inputField.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        host.statusView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        host.resultView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
