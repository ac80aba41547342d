/*
 * Reacts to three callbacks from a member menu in the chat info fragment. Each callback updates
 * the fragment's shared state (menuOpen, targetContact), sends an event through its chatInfoStore
 * and then acts. onPause and onSeek follow the same path: close the activity's context menu, then
 * either reopen the member list's context menu when the contact reports isShowAll, or start a chat
 * built from a jid or from the chosen contact. onPlay instead marks the menu closed and invites
 * members. The static block turns the digit-string table into text before any callback reads
 * entries 1 and 2.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.app.Activity;

import app.StringVault;
import app.model.Contact;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.PlayerListener;

final class MemberMenuListener
        implements PlayerListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";
    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Renwick.", "0014800071001450022700051001580006500150002480005100144000930015900226000990024700098001490025000113001780009300208001950011400167000950014900243", "001480007100145002270005100158000650015000248000510015000075001480018300084001650006400133002310005100154000740015700245001180016500015001640024600099001670007400148"};

    // Decodes each entry: five-digit groups, XORed with a key that rotates per group.
    static {
        // Entry 0 is left as is, and entries 1 and 2 are replaced in place with their decoded
        // text.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String encoded = TorraBex_Encrypted_Strings[i];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key repeats every five groups, and the loop bound ignores a final group of
                // fewer than five digits.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 240;
                        break;
                    case 3:
                        key = 151;
                        break;
                    case 4:
                        key = 19;
                        break;
                    case 5:
                        key = 20;
                        break;
                    default:
                        key = 215;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings[i] = decoded;
        }
    }

    final KikChatInfoFragment fragment;

    MemberMenuListener(KikChatInfoFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onPause() {
        fragment.menuOpen = true;
        // The jid is read from the data store before targetContact is cleared; it is used only if
        // the code reaches the chat builder below.
        String normalize = StringVault.load(fragment.dataStore)
                .getKey()
                .getKey();
        // Unlike onSeek, this path clears the target, so anything reading targetContact afterwards
        // sees null.
        fragment.targetContact = null;
        // onPause and onSeek send the same entry 1 event, while onPlay sends entry 2.
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings[1])
                .send();
        Activity activity = fragment.getActivity();
        // getActivity returns null while the fragment is not attached, so the context menu is
        // closed only when an activity exists.
        if (activity != null) {
            activity.closeContextMenu();
        }
        // Requires target to be a Entry; any other type throws ClassCastException here.
        if (((Entry) fragment.contact)
                .isShowAll()) {
            fragment.memberListView.showContextMenu();
            return;
        }
        ChatActivityHelper.createBuilder(new KikChatInfoFragment.Builder().withJid(normalize), activity)
                .start();
    }

    @Override
    public final void onPlay() {
        // Clears the menu flag that onPause sets, then sends its event before starting the invite
        // flow.
        fragment.menuOpen = false;
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings[2])
                .send();
        fragment.inviteMembers();
    }

    @Override
    public final void onSeek(Contact contact) {
        fragment.menuOpen = false;
        // Stored first because the builder below reads fragment.targetContact, not the
        // parameter.
        fragment.targetContact = contact;
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings[1])
                .send();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.closeContextMenu();
        }
        if (((Entry) fragment.contact)
                .isShowAll()) {
            fragment.memberListView.showContextMenu();
            return;
        }
        ChatActivityHelper.createBuilder(new KikChatInfoFragment.Builder().withConversation(fragment.targetContact), activity)
                .start();
    }
}
