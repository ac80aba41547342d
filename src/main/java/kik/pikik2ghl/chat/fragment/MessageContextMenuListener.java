/*
 * Builds the long-press menu for a row in the chat list. The pressed position is looked up in the
 * list adapter. The item found becomes the fragment's selection and its relative timestamp becomes
 * the header. Which items appear depends on whether it holds a ChatMessageItem: forward is gated
 * on two extras, copy appears only when there is none, and delete is always added.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.UserNames;
final class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowind";
    /**
     * Entries 1 to 4 are decoded in place by the static block; entry 0 stays as written and is
     * never read.
     */
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Harrowind.",
            "0010000050002480000800247001000004800233000080022600121000610024800064", "00060",
            "00108000480022400074002300003200058002270008700230001080004600232", "00121000460024900064"};
    final KikChatFragment chatFragment;

    static {
        // Each entry after the first is a run of five-digit char codes, XORed with a key chosen by position
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Only whole five-digit groups are read; the stop at length minus four skips any
            // shorter tail.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Keys cycle by group index: pos 5 is group 1 and uses 92, pos 25 is group 5,
                // which is 0 modulo five, and uses 13.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 140;
                        break;
                    case 3:
                        key = 37;
                        break;
                    case 4:
                        key = 145;
                        break;
                    case 5:
                        key = 85;
                        break;
                    default:
                        key = 13;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfoIn) {
        // The cast needs the menu to be registered on an AdapterView, whose info carries the
        // pressed row's position.
        Candidate candidate = (Candidate) this.chatFragment.listView.getAdapter().getItem(((AdapterView.AdapterContextMenuInfo) menuInfoIn).position);
        // A null item leaves the menu empty and the selection unchanged.
        if (candidate != null) {
            this.chatFragment.setSelectedCandidate(candidate);
            ConversationFilter.toItem(candidate, 1);
            menu.setHeaderTitle(UserNames.formatRelativeTime(candidate.getTimestamp(), false).text);
            ChatMessageItem itemMadeVisible = (ChatMessageItem) ConversationFilter.findByType(candidate, ChatMessageItem.class);
            if (itemMadeVisible != null) {
                // Forward needs the first extra absent or equal to its value, and the second extra
                // equal to its own; a missing second extra makes equals run on null and throw.
                if ((itemMadeVisible.getExtra(TorraBex_Encrypted_Strings[1]) == null || itemMadeVisible.getExtra(TorraBex_Encrypted_Strings[1]).equals(TorraBex_Encrypted_Strings[2])) && itemMadeVisible.getExtra(TorraBex_Encrypted_Strings[3]).equals(TorraBex_Encrypted_Strings[4])) {
                    menu.add(0, 2, 1, R.string.title_forward);
                }
            } else {
                // Ids 1, 2 and 3 with orders 0, 1 and 2 keep copy, forward and delete in that
                // sequence.
                menu.add(0, 1, 0, R.string.title_copy);
            }
            menu.add(0, 3, 2, R.string.title_delete);
            // Delete was just added, so this test passes on every call that reaches it and the
            // view's pending touch is cancelled.
            if (menu.size() > 0) {
                ViewUtils.cancelTouch(view);
            }
        }
    }

    MessageContextMenuListener(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }
}
