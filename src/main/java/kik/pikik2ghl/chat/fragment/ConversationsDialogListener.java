/*
 * When the user clicks a dialog button, this listener reports an analytics event and then asks the
 * owning fragment to reload its conversation list. It reaches the fragment through the
 * ConversationsRunnable it is built with. It ignores which button was pressed. The event name
 * comes from a string table that the static block decodes once, when the class loads, so it is
 * ready before any click.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ConversationsDialogListener implements DialogInterface.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
    private static final String[] STRING_TABLE = {"Only skids can't get plaintext. Credits to Tessaly.", "0009300011000050014700243001110002800065001630024900115000040006500162002470011400012000040014100182000760002900014001400023000104000790005000137002490010700001"};

    /**
     * Owner of the fragment to refresh; onClick reads its fragment field, so that must be set
     * before a click arrives.
     */
    final ConversationsRunnable conversationsFragment;

    static {
        // Decodes the table in place (entry 0 is left as is): every five digits are a char code XOR-ed with a key picked by position.
        for (int i = 1; i < STRING_TABLE.length; i++) {
            String encoded = STRING_TABLE[i];
            StringBuilder decoded = new StringBuilder();
            // The bound length - 4 stops at the last full five-digit group, so a trailing partial
            // group is dropped; a 160-digit entry yields 32 chars.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles by group index: group 0 uses the default key, group 1 uses 111,
                // group 7 (7 % 5 = 2) uses 97.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 225;
                        break;
                    case 4:
                        key = 150;
                        break;
                    case 5:
                        key = 174;
                        break;
                    default:
                        key = 28;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            // The slot is overwritten, so every later read of index 1 sees the decoded text.
            STRING_TABLE[i] = decoded.toString();
        }
    }

    ConversationsDialogListener(ConversationsRunnable conversationsRunnable) {
        this.conversationsFragment = conversationsRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The event is sent before the refresh, so it is reported even if the refresh fails.
        this.conversationsFragment.fragment.analytics.event(STRING_TABLE[1]).send();
        this.conversationsFragment.fragment.refreshConversations();
    }
}
