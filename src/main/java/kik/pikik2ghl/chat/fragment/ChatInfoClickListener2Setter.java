/*
 * Handles a click in the chat info screen. It sends an event, named by a string at index 1 of a
 * static table, through the fragment's chat info store, and then calls the fragment's static
 * pickGroupPhoto. A static initializer decodes the table in place when the class is initialized,
 * so the name is ready before any click. The event is sent first, so it has already gone out even
 * if pickGroupPhoto throws.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatInfoClickListener2Setter implements View.OnClickListener {

    final KikChatInfoFragment chatInfoFragment;

    ChatInfoClickListener2Setter(KikChatInfoFragment fragment) {
        this.chatInfoFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        KikChatInfoFragment.pickGroupPhoto(this.chatInfoFragment);
    }


    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nightjar.", "001590003500230000330011600149000370022500058001160013700037002290005700059001910003200167000010005300172000590022600049"};

    // Decodes every entry after the first in place: five-digit groups, each XORed with a key picked by its position.
    static {
        // Same loop shape as in AddContactResultListener: entry 0 is skipped, and each later entry
        // is replaced by its decoded text.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String torraBexEncryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            for (int pos = 0; pos < torraBexEncryptedString.length() - 4; pos = pos + 5) {
                // Each five-digit group parses to an int of at most 99999, which is cast to a
                // char. Trailing digits that do not fill a whole group are ignored.
                final char c = (char) Integer.parseInt(torraBexEncryptedString.substring(pos, pos + 5));

                int key;
                // The key is chosen by group position: groups 0 and 5 use 220, group 1 uses 75,
                // group 2 uses 135, group 3 uses 85 and group 4 uses 84.
                switch ((pos / 5) % 5) {
                    case 1: {
                        key = 75;
                        break;
                    }

                    case 2: {
                        key = 135;
                        break;
                    }

                    case 3: {
                        key = 85;
                        break;
                    }

                    case 4: {
                        key = 84;
                        break;
                    }

                    case 5: {
                        key = 158;
                        break;
                    }

                    default: {
                        key = 220;
                        break;
                    }
                }

                decoded = decoded + Character.toString((char) (c ^ key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
