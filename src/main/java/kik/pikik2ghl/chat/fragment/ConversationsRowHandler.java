/*
 * Handles each incoming conversation row for the chat fragment. The static block first turns the
 * digit strings into text, and accept uses them as setting keys and values. Accept then may
 * schedule a scroll through the fragment's handler. It posts a delayed action or raises the unread
 * count when the row belongs to the open conversation, and ends by asking the conversation manager
 * to update it.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ConversationsRowHandler extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowind";
    /**
     * Entries 1 to 3 are replaced in place by the static block before any instance uses them;
     * entry 0 is never decoded or read.
     */
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Harrowind.",
            "0001300179000540003000157000130018300056000250021600042",
            "0000300190000360002500220000410019000036000740023900043001840005000003002030004300191",
            "000130017900054000300015700029001900003600025002120003300181001190004700211000420019000051"};
    final KikChatFragment chatFragment;

    static {
        // Each entry after the first is a run of five-digit char codes, XORed with a key chosen by position
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Each step takes five digits and the loop stops at length minus four, so a trailing
            // group shorter than five is dropped: a 12-digit entry yields two chars, from pos 0
            // and pos 5.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The group index modulo five picks the key, so keys repeat every five chars: pos
                // 10 is group 2 and uses 87, pos 25 is group 5, wraps to 0 and uses 78.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 219;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 106;
                        break;
                    case 4:
                        key = 189;
                        break;
                    case 5:
                        key = 99;
                        break;
                    default:
                        key = 78;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    ConversationsRowHandler(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void accept(Object onError, Object obj) {
        // Any other row type throws ClassCastException here, before any state changes.
        Candidate candidate = (Candidate) obj;
        // Both calls pair a decoded prefix plus the conversation name with the same decoded value;
        // neither result is kept.
        this.chatFragment.settingsStore.hasSameValue(TorraBex_Encrypted_Strings[1] + this.chatFragment.conversation.getName(), TorraBex_Encrypted_Strings[2]);
        this.chatFragment.settingsStore.hasSameValue(TorraBex_Encrypted_Strings[3] + this.chatFragment.conversation.getName(), TorraBex_Encrypted_Strings[2]);
        if (this.chatFragment.shouldScroll()) {
            // Called on the connection's thread: the scroll runs on the handler's (its message 4).
            this.chatFragment.handler.sendEmptyMessage(4);
        }
        // Only a row titled with the open conversation's name reaches the button or the unread
        // count.
        if (this.chatFragment.conversation.getName().equals(candidate.getTitle())) {
            if (!this.chatFragment.isAtBottom) {
                this.chatFragment._newMessagesButton.post(new DelayedActionRunnable(this));
            } else if (this.chatFragment.shouldCountUnread()) {
                this.chatFragment.unreadCount = this.chatFragment.unreadCount + 1;
            }
        }
        this.chatFragment.conversationManager.update(this.chatFragment.conversation.getName());
    }
}
