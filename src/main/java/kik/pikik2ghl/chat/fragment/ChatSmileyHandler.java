package kik.pikik2ghl.chat.fragment;

import android.os.Message;
import android.text.Editable;
import android.widget.EditText;

import kik.pikik2ghl.util.ChatMessageHandler;
import kik.pikik2ghl.widget.SmileyPopup;

/**
 * Takes the smiley popup's choice: the chosen smiley's text, under the popup's own key, goes into
 * the message input in place of its selection.
 */
final class ChatSmileyHandler extends ChatMessageHandler {
    final KikChatFragment chatFragment;

    ChatSmileyHandler(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        String text = message.getData().getString(SmileyPopup.getSmileyKey());
        EditText input = this.chatFragment.messageInput;
        if (text != null && input != null) {
            Editable editable = input.getText();
            int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
            int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
            editable.replace(start, end, text);
        }
    }
}
