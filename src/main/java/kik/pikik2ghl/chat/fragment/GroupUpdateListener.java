/*
 * Handles the result of a request made from KikChatInfoFragment. On success it records an event
 * through chatInfoStore with the entry's show-all flag and item count, then calls
 * showDefaultDialog and opens the conversation. On failure it calls showDefaultDialog first and
 * then branches on the payload error code: 201 updates the conversation for the contact and opens
 * it, 104 shows the server's message under an error title, and 202 shows the default stanza error
 * under a random exclamation. The event name and keys come from the string table rewritten at
 * class load.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import kik.app.model.Entry;
import app.error.PayloadException;

final class GroupUpdateListener extends RequestCallback
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    final KikChatInfoFragment fragment;

    @Override
    public final void onFailure(Throwable throwable)
    {
        fragment.showDefaultDialog();
        // The code and the message are both read before the switch, but only case 104 uses the
        // message.
        int i = PayloadException.codeOf(throwable);
        String s = PayloadException.messageOf(throwable);
        // The default branch comes first in the source, yet 201, 104 and 202 still go to their own
        // cases.
        switch(i)
        {
        // Any code other than 201, 104 and 202 is passed to showMessageResource.
        default:
            fragment.showMessageResource(i);
            break;

        case 201: 
            // The update is keyed by the contact's JID string and runs before openConversation.
            fragment.conversationManager.update(fragment.contact.getJidString());
            fragment.openConversation();
            break;

        case 104: 
            fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error_with_text), s);
            break;

        case 202: 
            fragment.showMessageDialog(UserNames.randomCutesyExclamation(), KikApplication.getStringRes(R.string.default_stanza_error));
            break;
        }
    }

    @Override
    public final void onValue(Object obj)
    {
        // The value is cast without a check, so a value of any other type throws
        // ClassCastException here.
        Entry entry = (Entry)obj;
        // Table entry 1 is the event name, and entries 2 and 3 are the keys for isShowAll and
        // getItemCount. send is called after both puts, and all of this happens before the
        // conversation opens.
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], entry.isShowAll()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], entry.getItemCount()).send();
        fragment.showDefaultDialog();
        fragment.openConversation();
    }

    GroupUpdateListener(KikChatInfoFragment kikchatinfofragment)
    {
        super();
        fragment = kikchatinfofragment;
    }

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Mossgrove.", "00221000290011300074000310018600035001230008900027", "0021100028000620012600011002470000600112", "002020001400108000750000600249000060011000094000010023800028000620012400000002390000100106" };
    // Decodes the table in place: each five-digit code is XORed with a key chosen by its position.
    static
    {
        // Entries 1 to 3 are rewritten in place, and entry 0 stays as written.
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int key;
                // The position is j / 5, so codes at positions 0, 5, 10 and so on take the default
                // key 154, and position 1 takes 111.
                switch((j / 5) % 5)
                {
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 63;
                    break;
                case 4:
                    key = 111;
                    break;
                case 5:
                    key = 175;
                    break;
                default:
                    key = 154;
                    break;
                }
                s1 = s1 + Character.toString((char)(key ^ c));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
