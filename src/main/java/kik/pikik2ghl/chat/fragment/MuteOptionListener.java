/*
 * Handles a choice in a mute-options dialog for a chat. It maps the clicked index to a label,
 * sends an event through the fragment's chatInfoStore, and then passes the raw index to
 * conversationManager.applyOption, keyed by the EntryCache's name. Labels and event keys come from
 * a string table decoded once in the static initializer, so they exist before any click. The three
 * references are fixed at construction and read on each click.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.content.DialogInterface;

import app.model.Contact;
import app.model.EntryCache;

final class MuteOptionListener implements DialogInterface.OnClickListener
{
    final KikChatInfoFragment chatInfoFragment;
    final Contact target;
    /**
     * Only its name is used, as the key handed to applyOption.
     */
    final EntryCache dialogCallback;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String s = null;
        // Indexes 0, 1 and 2 pick table entries 9, 10 and 11; for example which = 1 gives entry
        // 10. Any other value, including the negative DialogInterface button constants, falls to
        // entry 1.
        switch (which) {
            case 0: {
                s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9];
                break;
            }
            case 1: {
                s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10];
                break;
            }
            case 2: {
                s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11];
                break;
            }
            default: {
                s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
                break;
            }
        }
        // The event is sent before the choice is forwarded, so it is logged even if the forwarded
        // handler throws. A target that is a Entry reports its own item count; any other
        // contact counts as 1.
        this.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.target.hasPhoto()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], s).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], this.target instanceof Entry).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], (this.target instanceof Entry)?((Entry)this.target).getItemCount():1L).send();
        // The label chosen above only goes into the event; applyOption receives the unchanged
        // which value.
        this.chatInfoFragment.conversationManager.applyOption(this.dialogCallback.getName(), which);
    }

    MuteOptionListener(final KikChatInfoFragment fragment, final Contact target, final EntryCache entry) {
        super();
        this.chatInfoFragment = fragment;
        this.target = target;
        this.dialogCallback = entry;
    }

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    // Decodes the obfuscated string table at class load; index 0 is a placeholder.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
            "Only skids can't get plaintext. Credits to Corvane.",
            "00255001270019000243001400021200100",
            "0025200101001900018200187",
            "0024800099002340013300186001950012100172001860018600213",
            "002260012700191001610018800212",
            "002420012000171001670025500248001260017200188",
            "0024500101001840017800171002160012700164",
            "0024800099002340014800173002220010100186",
            "002250011300184001670018200210001210018600178001770019700099002340014400176001960012600190",
            "0025400126001750024300151002220010100184",
            "00228001260019000186001790014500040002400022700239",
            "00247001270018400182001690021200098"
        };
        // Same five-digit-group XOR scheme as the contacts menu listener, with this class's own
        // five key values. Entries 1 to 11 are replaced in place and entry 0 is left as written.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedString = "";
            // A trailing group shorter than five digits fails the bound and is skipped rather than
            // parsed.
            for (int j = 0; j < s.length() - 4; j += 5) {
                final char currentChar = (char)Integer.parseInt(s.substring(j, j + 5));
                char keyChar = 0;
                switch (j / 5 % 5) {
                    case 0:
                        keyChar = 177;
                        break;
                    case 1:
                        keyChar = 16;
                        break;
                    case 2:
                        keyChar = 202;
                        break;
                    case 3:
                        keyChar = 211;
                        break;
                    case 4:
                        keyChar = 223;
                        break;
                    case 5:
                        keyChar = 46;
                        break;
                }
                final char decryptedChar = (char)(currentChar ^ keyChar);
                decryptedString += Character.toString(decryptedChar);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
        }
    }
}
