/*
 * Handles menu events for the group-member grid of the start-group fragment. onPlay opens the user
 * picker and onPause does nothing. onSeek stores the chosen contact in the fragment's
 * selectedMember field, sends a tracking event, closes any open context menu and then opens the
 * grid's context menu, so the menu code can read the stored selection.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.app.Activity;

import kik.pikik2ghl.util.PlayerListener;

final class GroupMemberMenuHelper
        implements PlayerListener {
    final KikStartGroupFragment groupFragment;

    GroupMemberMenuHelper(KikStartGroupFragment fragment) {
        groupFragment = fragment;
    }

    @Override
    public final void onPlay() {
        KikStartGroupFragment.openUserPicker(groupFragment);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onSeek(Contact cachekey) {
        // Stored before the menu is shown so the menu code sees this contact.
        groupFragment.selectedMember = cachekey;
        // Index 1 is used because the static block below rewrites only entries from index 1
        // onward, and it has run before any instance call.
        groupFragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        Activity activity = groupFragment.getActivity();
        // getActivity can be null when the fragment is detached; the close step is then skipped,
        // but the grid menu is still shown.
        if (activity != null) {
            activity.closeContextMenu();
        }
        groupFragment._groupMemberGridView.showContextMenu();
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Tinmoth.", "0010800174002150001500031001020016800208000200003100104001800021700014000790001500139002110002200093000740018000150000470009400095001820021100031" };

    // Decodes the encoded entries in place: every five digits form one character, XORed with a position-based key.
    static {
        // Starts at 1, so entry 0 is left as written.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String original = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedStr = "";
            // The length-4 bound stops at the last full five-digit group, so any trailing one to
            // four digits are dropped.
            for (int j = 0; j < original.length() - 4; j += 5) {
                char encryptedChar = (char) Integer.parseInt(original.substring(j, j + 5));
                int key;
                // j / 5 is the group index and % 5 cycles the key by position: group 0 uses 47,
                // group 1 uses 198, group 2 uses 182, group 3 uses 123, group 4 uses 63, and group
                // 5 wraps back to 47.
                switch (j / 5 % 5) {
                    case 1:
                        key = 198;
                        break;
                    case 2:
                        key = 182;
                        break;
                    case 3:
                        key = 123;
                        break;
                    case 4:
                        key = 63;
                        break;
                    case 5:
                        key = 14;
                        break;
                    default:
                        key = 47;
                        break;
                }
                // Each character is appended to a new string, so the result grows one character
                // per group.
                decryptedStr = decryptedStr + Character.toString((char) (key ^ encryptedChar));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedStr;
        }
    }
}
