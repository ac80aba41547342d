/*
 * Handles a choice made in a dialog. The clicked index is mapped to an option label and reported
 * as a metrics event along with facts about the contact. The choice is then applied to the
 * conversation, and the fragment's mute state is cleared. All event names, keys and labels come
 * from a static string table that the class initializer rebuilds in place, so onClick relies on
 * indexes 1 to 11 already holding their decoded text.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.content.DialogInterface;

import com.fenterex.android.MetricsStore;

import java.util.List;

import app.model.Contact;
import app.model.EntryCache;
final class DialogClickHandler implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    /**
     * Index 0 stays as written. Every later index is replaced by its decoded text when the class
     * loads.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "00080000020020800043002410012300025", "0008300024002080011000198", "0008700030001320009300199001080000400194000980019900122", "000770000200209001210019300123", "000930000500197001270013000082000040021500127", "0009000024002140010600214001190000200202", "0008700030001320007600208001130002400212", "000780001200214001270020300125000040021200106002040010600030001320007200205001070000300208", "000470007700236001000021500108", "0007400004002000004300154000360009300148", "00088000020021400110002120012300031"};

        // Decodes every entry but the first: each 5-digit group is a char code XORed with a key picked by its position.
        for(int string = 1; string < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++string) {
            String TorraBex_Encrypted_String = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[string];
            StringBuilder plaintext_string = new StringBuilder();
            String ASEString_part;
            int nextASEDigit;

            // The update adds 2 and the body adds 3 more, so each pass moves 5 digits. The bound
            // length - 4 stops before a partial group: a 35-digit entry gives seven chars, and
            // trailing digits short of five are dropped.
            for(nextASEDigit = 0; nextASEDigit < TorraBex_Encrypted_String.length() - 4; nextASEDigit += 1 + 1) {
                ASEString_part = TorraBex_Encrypted_String.substring(nextASEDigit, nextASEDigit + 5);
                char encrypted_digits = (char)Integer.parseInt(ASEString_part);
                char charToXor;

                // Keys repeat every five groups. Groups 0, 5 and 10 take the default key, group 1
                // takes case 1, group 6 takes case 1 again, and so on.
                switch((nextASEDigit / 5) % 5) {
                    case 1:
                        charToXor = 0x6d;
                        break;
                    case 2:
                        charToXor = 0xa4;
                        break;
                    case 3:
                        charToXor = 0x0b;
                        break;
                    case 4:
                        charToXor = 0xa2;
                        break;
                    case 5:
                        charToXor = 0xe7;
                        break;
                    default:
                        charToXor = 0x1e;
                }

                plaintext_string.append(Character.toString((char)(encrypted_digits ^ charToXor)));
                nextASEDigit += 1 + 1 + 1;
            }

            // The entry is overwritten in place, so onClick later reads plain text from the same
            // array.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[string] = plaintext_string.toString();
        }

    }
    final ConversationsBaseFragment fragment;
    /**
     * When this is an Entry, its item count is reported and the Entry flag is true. Otherwise the
     * count is one.
     */
    final Contact itemList;
    /**
     * Only its name is used, passed to applyOption together with the clicked index.
     */
    final EntryCache actionHandler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String selectedOption;
        // Indexes 0 to 2 pick table entries 9 to 11. Any other value, including negative dialog
        // button ids, falls back to entry 1.
        switch(which) {
            case 0:
                selectedOption = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9];
                break;
            case 1:
                selectedOption = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10];
                break;
            case 2:
                selectedOption = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11];
                break;
            default:
                selectedOption = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
        }

        // Each put returns a MetricEvent, so the chain is kept in a variable and the count can be
        // added after it is computed.
        MetricsStore.MetricEvent event = this.fragment.metricsStore
                .event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.itemList.hasPhoto())
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], selectedOption)
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], this.itemList instanceof Entry);
        // A Entry reports its item count; any other contact counts as one.
        long Contact_list_size;
        if (this.itemList instanceof Entry) {
            List list = ((Entry) this.itemList).getItems();
            Contact_list_size = (long) list.size();
        } else Contact_list_size = 1;

        // The event is sent before the option is applied, so it goes out even if applyOption
        // throws.
        event.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], Contact_list_size).send();
        this.fragment.conversationManager.applyOption(this.actionHandler.getName(), which);
        // Runs last, for every clicked index.
        this.fragment.setMuted(false);
    }

    /**
     * Stores the three references without checks, so a null one only fails when onClick runs.
     */
    DialogClickHandler(ConversationsBaseFragment fragment, Contact itemList, EntryCache actionHandler) {
        this.fragment = fragment;
        this.itemList = itemList;
        this.actionHandler = actionHandler;
    }
}
