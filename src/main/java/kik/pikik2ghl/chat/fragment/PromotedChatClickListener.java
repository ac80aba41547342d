/*
 * Item-click handler for a list of promoted chats. A click on a Contact row reports an event
 * through the fragment's status presenter, carrying the contact's display nickname and selected
 * flag. It then opens either the chat itself or its info screen. The static block decodes the
 * event and field names in place when the class is initialised, before any click can read them.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.view.View;
import android.widget.AdapterView;

final class PromotedChatClickListener implements AdapterView.OnItemClickListener {
    /**
     * The decoder skips entry 0; entries 1, 2 and 3 are the event name, the nickname field and the
     * selected-flag field.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lumenfox.", "0007500235001840023800085001070023400186002370001600091002460019000253000160009100242001820023400091", "00090002410017100250", "00081002370025500202000950011800234001900023400068"};
    final KikPromotedChatsFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a Contact are ignored.
        if ((item instanceof Contact)) {
            Contact cacheKey = (Contact) item;
            if (cacheKey != null) {
                String jid = cacheKey.getJidString();
                String nickname = cacheKey.getDisplayNickname();
                // The event is sent before either screen opens, so it is reported on both
                // branches; the nickname goes as a one-element array.
                this.fragment.statusPresenter.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).setArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], new String[]{nickname}).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], cacheKey.isSelected()).send();
                // Only a contact that is not private and is highlighted opens the chat directly;
                // private contacts, and public ones that are not highlighted, go to the info
                // screen.
                if ((!cacheKey.isPrivate()) && (cacheKey.isHighlighted())) {
                    this.fragment.openChat(jid);
                } else {
                    this.fragment.openChatInfo(jid);
                }
            }
        }
    }

    PromotedChatClickListener(KikPromotedChatsFragment fragment) {
        this.fragment = fragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lumenfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Lumenfox";

    // Decodes the string table in place: five-digit groups XORed with a position-dependent key.
    static {
        int i = 1;
        int j = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
        while (i < j) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int k = 0;
            // This uses the same group scheme as the other decoders: five digits per character, k
            // steps by five, and leftovers shorter than a group are ignored.
            while (k < encoded.length() - 4) {
                int m = Integer.parseInt(encoded.substring(k, k + 4 + 1));
                // The char cast keeps the low 16 bits, so a five-digit value above 65535 wraps
                // before the XOR.
                int n = (char) m;
                int pos1 = k + 1;
                // The key is chosen by group index modulo 5 from this class's own five values; the
                // group at k = 25 is group 5, which maps back to the default key.
                int key = k / 5;
                switch (key % 5) {
                    default:
                        key = 24;
                        break;
                    case 1:
                        key = 158;
                        break;
                    case 2:
                        key = 223;
                        break;
                    case 3:
                        key = 137;
                        break;
                    case 4:
                        key = 48;
                        break;
                    case 5:
                        key = 143;
                }
                int pos2 = pos1 + 1;
                int decodedChar = (char) (n ^ key);
                int pos3 = pos2 + 1;
                decoded = decoded + Character.toString((char) decodedChar);
                k = pos3 + 1 + 1;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
            i++;
        }
    }
}
