/*
 * Handles taps on the chat's send/attach button, doing nothing while input is blocked. Otherwise
 * it clears popups and the keyboard, then takes one of three paths: it opens the media tray when
 * there are no attachments, sends pending content, or sends the typed message. The event name
 * logged on both send paths comes from a string table that the static initializer rebuilds once,
 * before any click can run.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatButtonClickListener implements View.OnClickListener {
    /**
     * The decoder skips index 0, and only index 1 is read below, as the event name logged on both
     * send paths.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarrow.", "0023400215000590001500195"};

    static {
        // Every entry after the first is decoded from five-digit groups, each XORed with a rotating key
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";

            // The length-4 bound stops the loop when fewer than five digits remain, so each step
            // parses a full group and a trailing partial group is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos = pos + 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key follows the group number modulo 5. For example, pos 10 is group 2 and
                // uses 84, while pos 25 is group 5, which wraps to 0 and uses 169.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 187;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 166;
                        break;
                    case 5:
                        key = 157;
                        break;
                    default:
                        key = 169;
                }

                decoded = decoded + Character.toString((char) (key ^ value));
            }

            // The decoded text replaces the entry in place, so every later read of the array sees
            // it; this runs once, when the class initializes.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    final KikChatFragment fragment;

    ChatButtonClickListener(KikChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(!this.fragment.isInputBlocked()) {
            // Popups and the keyboard are cleared before choosing a branch, so every path starts
            // from the same view state.
            this.fragment.dismissPopups();
            this.fragment.hideKeyboard();
            // With no attachments the button opens the tray instead of sending: it passes the
            // input view to showMediaTray and records TrayState.OPEN.
            if(this.fragment.attachmentCount == 0) {
                this.fragment.showMediaTray(this.fragment.messageInput);
                KikChatFragment.access$7700(this.fragment, KikChatFragment.TrayState.OPEN, true);
                this.fragment.updateSendButton();
            } else if(this.fragment.hasPendingContent && !this.fragment.isSending()) {
                this.fragment.logEvent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
                this.fragment.sendPendingContent();
                this.fragment.updateSendButton();
            } else {
                this.fragment.logEvent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
                // Unlike the other two branches, this one does not call updateSendButton
                // afterwards.
                this.fragment.sendMessageFrom(this.fragment.messageInput);
            }
        }

    }
}
