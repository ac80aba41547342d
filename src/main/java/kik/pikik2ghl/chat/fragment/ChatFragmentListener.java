package kik.pikik2ghl.chat.fragment;

import app.crypto.Task;

import kik.app.model.chat.ChatMessageItem;

/**
 * Handles results for one chat request. Each listener is tied to the request number it was created
 * with.
 */
final class ChatFragmentListener implements Task {
    private static final String[] ENCODED_STRINGS = {
        "Only skids can't get plaintext. Credits to Harlowe.",
        "0015300055000830024100204001760003800067" };

    static {
        // Decodes every entry after the first in place: 5-digit groups XORed with a rotating key
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            // Decodes the entries after the first in place, once, at class load. Each group of 5
            // digits becomes one character.
            String str1 = ENCODED_STRINGS[i];
            String str2 = "";
            // Trailing digits that don't fill a whole group of 5 are ignored.
            for (int j = 0; j < str1.length() - 4;) {
                int i1 = Integer.parseInt(str1.substring(j, j + 5));
                char c = (char) i1;

                int key = 0;
                int switchHelper = (j / 5) % 5;
                switch (switchHelper) {
                    case 0:
                        key = 216;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 144;
                        break;
                    case 4:
                        key = 175;
                        break;
                    case 5:
                        key = 159;
                        break;
                }

                int result = c ^ key;
                j += 5;
                str2 = str2 + Character.toString((char) result);
            }
            String res = str2;
            ENCODED_STRINGS[i] = res;
        }
    }

    final KikChatFragment chatFragment;
    
    final int requestId;
    
    ChatFragmentListener(final KikChatFragment chatFragment, final int requestId) {
        this.chatFragment = chatFragment;
        this.requestId = requestId;
    }
    
    @Override
    public final void cancel() {
        this.chatFragment.dismissChat(true, false);
    }
    
    @Override
    public final void onMessage(final ChatMessageItem chatMessageItem) {
        // Results from an older request, and null items, are dropped. Because the counter is
        // incremented after a result is handled, this listener accepts at most one result.
        if (this.requestId == this.chatFragment.requestCounter && chatMessageItem != null) {
            this.chatFragment.receiveMessageItem(chatMessageItem);
            this.chatFragment.logEvent(ENCODED_STRINGS[1]);
            this.chatFragment.requestCounter++;
        }
    }

    @Override
    public final void run() {
        this.chatFragment.setScrollLocked(true);
    }
}
