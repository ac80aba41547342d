/*
 * Joins the group through the chat info fragment when clicked, then sends an event through its
 * chatInfoStore. The event name is entry 1 of a string table that is decoded once when the class
 * loads, before any click can happen.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class JoinGroupClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        KikHashtagChatInfoFragment.joinGroup(fragment);
        // Entry 1 has already been replaced by its decoded text in the static initializer.
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
    }

    JoinGroupClickListener(KikHashtagChatInfoFragment kikhashtagchatinfofragment)
    {
        fragment = kikhashtagchatinfofragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrelwing";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelwing";
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    final KikHashtagChatInfoFragment fragment;

    // Decodes every entry after the first in place: five-digit groups XORed with a rotating key.
    static 
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Kestrelwing.", "00019000260017400116000490006100085001510011100054000530002800164000580001900043000260017800106"
        });
        // Entry 0 is left as it is, because the loop starts at index 1.
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int k = 0;
            // Each pass reads one five-digit group. A shorter tail is skipped, so a 12-digit
            // string yields two characters and its last two digits are ignored.
            while(k < s.length() - 4) 
            {
                int l = Integer.parseInt(s.substring(k, k + 5));
                char c;
                int j1;
                // The key cycles by group index: groups 0, 1, 2, 3, 4 use 'Y', octal 165, octal
                // 307, octal 032 and 'T', then the cycle repeats from group 5.
                switch(k / 5 % 5)
                {
                case 1: // '\001'
                    j1 = '\165';
                    break;

                case 2: // '\002'
                    j1 = '\307';
                    break;

                case 3: // '\003'
                    j1 = '\032';
                    break;

                case 4: // '\004'
                    j1 = 'T';
                    break;

                case 5: // '\005'
                    j1 = '\165';
                    break;

                default:
                    j1 = 'Y';
                    break;
                }
                // The parsed decimal value is XORed with the key and narrowed to a char.
                c = (char)(l ^ j1);
                k += 5;
                s1 = (new StringBuilder()).append(s1).append(Character.toString(c)).toString();
            }
            // The decoded text overwrites the entry in place, so later readers see only the
            // decoded form.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
