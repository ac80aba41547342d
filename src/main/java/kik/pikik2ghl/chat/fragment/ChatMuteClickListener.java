package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.view.View;

import app.model.Contact;
final class ChatMuteClickListener implements android.view.View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    /**
     * Entries from index 1 on hold digit strings that the static block turns into text. onClick
     * reads them by fixed index, so reordering the array changes which names are sent.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
        "Only skids can't get plaintext. Credits to Tinkerjay.", "000080001900239000160015800002000210023200011001580000600014002500000100158000310002600254000200021900047", "0000200008001740004100203000630003000234", "00030000210022700017002020004600031", "0000200008001740005000219000570001800232000130021900047", "000240002000251000220022100046", "000080001900239000160015800002000210023200011", "00013000200025200001002000004600009", "0001500014002520000500202000340002000224", "0000200008001740003500204000360001400254", 
        "000270002600252000160021500040000180025400005002080006300008001740003900209000620002100250", "000070001800227000130020200046000310017400048002150003800030001740003200203000570002600250000130020900037"
    };
    final KikChatInfoFragment infoFragment;
    final Contact conversation;

    @Override
    public final void onClick(View v)
    {
        // The box is set to the current flag while the event reports its inverse, so the branch
        // below follows the flag read here.
        boolean isChecked = infoFragment.identity.isEnabled();
        infoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], !isChecked).send();
        infoFragment.muteCheckBox.setChecked(isChecked);
        if (infoFragment.muteCheckBox.isChecked())
        {
            long l;
            // Item count is taken from Entry contacts. Every other contact counts as one
            // item.
            if (conversation instanceof Entry)
            {
                l = ((Entry)conversation).getItemCount();
            } else
            {
                l = 1L;
            }
            // Every value is read before unmuteConversation runs. A timeout of -1 picks entry 7
            // for the entry-8 key, and any other timeout picks entry 11.
            infoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], conversation.hasPhoto()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], infoFragment.identity.getTimeout() == -1L ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], conversation instanceof Entry).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], l).send();
            infoFragment.conversationManager.unmuteConversation(conversation.getJidString());
            infoFragment.updateMuteState(conversation);
            return;
        } else
        {
            KikChatInfoFragment.showMuteOptions(infoFragment, conversation, infoFragment.identity);
            return;
        }
    }

    ChatMuteClickListener(KikChatInfoFragment infofrag, Contact contact)
    {
        infoFragment = infofrag;
        conversation = contact;
    }
    /**
     * Runs at class load, before any onClick, and replaces each entry from index 1 on with its
     * decoded text. Entry 0 is left as it is.
     */
    static 
    {
        int j = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
        int i = 1;
        for (; i < j; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int l = 0;
            int i1;
            // each character is stored as a five-digit number
            for (; l < s.length() - 5 + 1; l = i1 + 1)
            {
                // A tail shorter than five digits fails the loop test and is dropped. The (char)
                // cast keeps only the low 16 bits of the parsed number.
                int j1 = (char)Integer.parseInt(s.substring(l, l + 5));
                int k;
                // The XOR key cycles with the group position: group 0 uses 75, group 1 uses 123,
                // group 2 uses 142, group 3 uses 100, group 4 uses 190, and group 5 starts over at
                // 75. So the third group (l = 10, 10 / 5 % 5 = 2) is XORed with 142.
                switch (l / 5 % 5)
                {
                default:
                    k = 75;
                    break;

                case 1: // '\001'
                    k = 123;
                    break;

                case 2: // '\002'
                    k = 142;
                    break;

                case 3: // '\003'
                    k = 100;
                    break;

                case 4: // '\004'
                    k = 190;
                    break;

                case 5: // '\005'
                    k = 110;
                    break;
                }
                // Together with the loop's l = i1 + 1, this advances l by exactly five.
                i1 = l + 4;
                s1 = (new StringBuilder(String.valueOf(s1))).append(Character.toString((char)(j1 ^ k))).toString();
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
