/*
 * Click handler on the chat info screen that sends an event through chatInfoStore, puts the
 * contact's identifier and the screen title into a result Bundle, and finishes the fragment with
 * that result. The event name and both Bundle keys come from a string table that the static
 * initializer rewrites in place when the class loads. That means they are readable text only after
 * class initialization has run.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.View;

final class ChatInfoActionListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";
    /**
     * Entry 0 is never rewritten or read here. The static block turns entries 1 to 3 from digit
     * strings into text, and they are then used as the event name and the two Bundle keys.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Rowan Thistle.", "0010200078001820002900129001080007200177000060012900118000670018700012001940008100006001310000800209000850006700179", "0007000078001820002900226000740007200163000080019400081001080015800045", "000860006700164000260020000074000720015800013"};

    final KikChatInfoFragment chatInfoFragment;

    // Decodes every entry after the first in place: each 5-digit group is one char, XORed with a key picked by its position.
    static
    {
        for(int loopI = 1; loopI < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++loopI)
        {
            String originalString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[loopI];
            String decryptedString = "";
            int loopIndex = 0;

            // The loop stops once fewer than five characters remain, so a trailing partial group
            // is dropped; a 15-digit entry yields three characters, from offsets 0, 5 and 10.
            while (loopIndex < originalString.length() - 4)
            {
                char characterToDecrypt = (char)Integer.parseInt(originalString.substring(loopIndex, loopIndex + 5));
                int xorKey;

                // The key depends on the group index modulo 5, so keys repeat every five
                // characters: groups 0 and 5 both use 37, and group 1 uses 38.
                switch((loopIndex / 5) % 5)
                {
                    case 0:
                        xorKey = 37;
                        break;
                    case 1:
                        xorKey = 38;
                        break;
                    case 2:
                        xorKey = 215;
                        break;
                    case 3:
                        xorKey = 105;
                        break;
                    case 4:
                        xorKey = 161;
                        break;
                    case 5:
                        xorKey = 109;
                        break;
                    default:
                        xorKey = 37;
                        break;
                }

                // XOR with the same key undoes itself, so this one step maps each stored number
                // back to its character.
                characterToDecrypt = (char)(characterToDecrypt ^ xorKey);
                decryptedString += Character.toString(characterToDecrypt);
                loopIndex += 5;
            }

            // Overwriting the array slot removes the digit form after class load, so onClick only
            // ever reads the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[loopI] = decryptedString;
        }
    }

    ChatInfoActionListener(KikChatInfoFragment fragment)
    {
        super();
        this.chatInfoFragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The event is sent first, and the result Bundle is then built from the fragment's current
        // contact and title.
        this.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        Bundle result = new Bundle();
        // getJidString is read at click time, so the result carries whatever contact the fragment
        // holds at that moment.
        result.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.chatInfoFragment.contact.getJidString());
        result.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.chatInfoFragment.title);
        // The Bundle is stored on the fragment before finishWithResult closes it; swapping the two
        // would finish before the data is set.
        this.chatInfoFragment.setResultData(result);
        this.chatInfoFragment.finishWithResult();
    }
}
