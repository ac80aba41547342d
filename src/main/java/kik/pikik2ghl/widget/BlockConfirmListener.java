package kik.pikik2ghl.widget;

import app.model.Coordinate;


import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

/**
 * Confirm handler that drops a contact and its conversation, then notifies the service.
 */
final class BlockConfirmListener
    implements android.content.DialogInterface.OnClickListener
{ private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
        "Only skids can't get plaintext. Credits to Quillfern.", "00208002190018300127002440019200208001640011000177002530014700148001030018700240002160024600072001840025000208001890011000176", "001930021400165001260018400231"
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";

    // Decodes the string table in place: each five-digit group is a char XORed with a position-dependent key
    static
    {
        int index = 1;
        // Starts at 1, so entry 0 is never decoded and keeps its plain text.
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // pos advances by five per group (pos+1, +2, +2); a trailing remainder shorter than
            // five digits is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // Key follows the group number mod 5; group 0 and group 5 both take the default
                // key, group 7 takes case 2.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 179;
                        break;
                    case 2:
                        key = 214;
                        break;
                    case 3:
                        key = 11;
                        break;
                    case 4:
                        key = 212;
                        break;
                    case 5:
                        key = 35;
                        break;
                    default:
                        key = 147;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    final TalkToCoverView view;

    BlockConfirmListener(TalkToCoverView coverView)
    {
        view = coverView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Local contact and conversation are removed before the request is sent, so they go even
        // if sending fails.
        AppContext.getApp().getContactStore().removeContact(view.contact.getJid());
        AppContext.getApp().getConversationManager().deleteConversation(view.contact.getJidString());
        // Entries 1 and 2 are read here, after the static block has already replaced them.
        view.metricsStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], true).send();
    }
}
