/*
 * Handles a tap on an entry in the fragment's bubble list. The tapped ThemeColor is stored through
 * the fragment's repository and shown via updateSelectedColor. When it is not null, it is also
 * sent as an event whose name and key come from the string table. The table's later entries are
 * converted to text once, in the static initializer, before any click can read them.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import kik.pikik2ghl.chat.theme.ThemeColor;

final class BubbleSelectionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    BubbleSelectionItemClickListener(ChatBubbleSelectionFragment chatbubbleselectionfragment)
    {
        fragment = chatbubbleselectionfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The cast assumes the list's adapter holds ThemeColor items. A null item still reaches
        // the repository and updateSelectedColor; only the event is skipped for it.
        ThemeColor themecolor = (ThemeColor)fragment._bubbleList.getItemAtPosition(i);
        fragment.repository.setSelectedBubble(themecolor);
        fragment.updateSelectedColor(themecolor);
        // Index 1 names the event, and index 2 is the key under which the color's hex value is
        // sent; index 0 is never read in this class.
        if(themecolor != null)
            fragment.store.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], themecolor.getHexValue()).send();
    }

    final ChatBubbleSelectionFragment fragment;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
        "Only skids can't get plaintext. Credits to Quillfox.", "00228000420002600011001860022900055000250002900246001940009800056000160024600200000550000900095002060019800050000110002600254", "00233000350002200026"
    };

    // Decodes every entry after the first in place: five digits per char, XORed with a rotating key.
    static 
    {
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int k = 0;
            // The loop consumes whole five-digit groups only: with k < length - 4, a 20-digit
            // entry yields four chars, and a trailing group of fewer than five digits is dropped.
            while(k < s.length() - 4) 
            {
                char c = (char)Integer.parseInt(s.substring(k, k + 5));
                int j = k + 1;
                int l;
                // k / 5 is the group index, and % 5 cycles the key every five chars: k = 0 takes
                // the default 167, k = 5 takes 66, and k = 25 wraps back to 167.
                switch(k / 5 % 5)
                {
                default:
                    l = 167;
                    break;

                case 1: // '\001'
                    l = 66;
                    break;

                case 2: // '\002'
                    l = 123;
                    break;

                case 3: // '\003'
                    l = 127;
                    break;

                case 4: // '\004'
                    l = 154;
                    break;

                case 5: // '\005'
                    l = 154;
                    break;
                }
                c ^= l;
                // j is k + 1, so this moves k forward by five to the start of the next group.
                k = j + 1 + 1 + 1 + 1;
                s1 = s1 + Character.toString(c);
            }
            // Overwriting the slot means each entry is converted just once, when the class loads.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

        
    }
}
