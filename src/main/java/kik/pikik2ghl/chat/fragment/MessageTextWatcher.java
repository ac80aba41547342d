/*
 * Keeps a chat fragment's send state and smiley rendering in step with the message box each time
 * its text changes. When there is text, send is enabled and the conversation's secure channel is
 * marked active once per composing run. When the box is emptied, send is disabled unless a send is
 * pending, and the channel is marked inactive. After either case, smiley spans are rebuilt and an
 * event is reported for each parsed span. A ChatTextSyncRunnable is then posted to the fragment's
 * handler, so it runs after this callback returns.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import kik.pikik2ghl.util.SmileyManager;
import com.fenterex.android.torrabex.SpanInfo;
import com.fenterex.sdkutils.AndroidVersion;

import java.util.List;

final class MessageTextWatcher implements TextWatcher {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
    private static final String[] STRING_TABLE = {"Only skids can't get plaintext. Credits to Tessaly.", "002150003100101000750001000253000820008800094000310022500022", "002150003100101000750001000253000820007900070000270022500021000990008500022", "0021500031001010007500010002530008200069000670001000234000060010100065000060022500000"};

    /**
     * Fragment whose fields this watcher reads and changes; it holds the send button, the input,
     * the smiley catalog and the composing flags.
     */
    final KikChatFragment chatFragment;

    static {
        // Decodes the table in place (entry 0 is left as is): every five digits are a char code XOR-ed with a key picked by position.
        for (int i = 1; i < STRING_TABLE.length; i++) {
            String encoded = STRING_TABLE[i];
            StringBuilder decoded = new StringBuilder();
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Group index modulo 5 picks the key; for example, the third group (index 2) is
                // XOR-ed with 12.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 114;
                        break;
                    case 2:
                        key = 12;
                        break;
                    case 3:
                        key = 39;
                        break;
                    case 4:
                        key = 111;
                        break;
                    case 5:
                        key = 97;
                        break;
                    default:
                        key = 132;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            STRING_TABLE[i] = decoded.toString();
        }
    }

    MessageTextWatcher(KikChatFragment kikChatFragment) {
        this.chatFragment = kikChatFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // The send state is updated before the composing check, so it also runs on every
            // keystroke of a run that has already started.
            KikChatFragment.updateSendState(this.chatFragment);
            // The isComposing flag limits setActive(true) to the first non-empty change of a run;
            // the empty branch clears the flag so the next run starts again.
            if (!this.chatFragment.isComposing) {
                this.chatFragment.secureChannel.setActive(this.chatFragment.conversation, true);
            }
            KikChatFragment.updateComposer(this.chatFragment);
            this.chatFragment.sendButton.setEnabled(true);
        } else {
            // With the text gone, the send button stays enabled while the chat's pendingSend
            // is non-null.
            if (this.chatFragment.pendingSend == null) {
                this.chatFragment.sendButton.setEnabled(false);
            }
            // While input is disabled, the channel is left active and isComposing stays set, even
            // though the text is empty.
            if (!this.chatFragment.isInputDisabled) {
                this.chatFragment.secureChannel.setActive(this.chatFragment.conversation, false);
                this.chatFragment.isComposing = false;
            }
        }
        // Old spans are cleared and smileys reapplied on each change, so spans from earlier text
        // do not stay on edited text.
        this.chatFragment.smileyCatalog.clearSpans(editable);
        this.chatFragment.smileyCatalog.applySmileys(editable);
        SmileyManager.SpanResult parse = this.chatFragment.smileyCatalog.parse(this.chatFragment.messageInput.getContext(), editable);
        if (parse.hasSpans) {
            if (parse.spans != null) {
                // One event per non-null span, carrying that span's source and label under two
                // keys from the table; null entries are skipped.
                for (SpanInfo spanInfo : (List<SpanInfo>) parse.spans) {
                    if (spanInfo != null) {
                        this.chatFragment.eventTracker.event(STRING_TABLE[1]).put(STRING_TABLE[2], spanInfo.getSource()).put(STRING_TABLE[3], spanInfo.getLabel()).send();
                    }
                }
            }
            this.chatFragment.smileyCatalog.refreshSpans(this.chatFragment.messageInput);
            // The cursor end is read before the input type is changed, so the cursor can be put
            // back afterwards.
            int selectionEnd = this.chatFragment.messageInput.getSelectionEnd();
            if (AndroidVersion.isSdkBefore(11)) {
                this.chatFragment.messageInput.clearComposingText();
                int inputType = this.chatFragment.messageInput.getInputType();
                // Switches briefly to InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS and then back to the
                // saved type, only on SDK versions before 11.
                this.chatFragment.messageInput.setInputType(524288);
                this.chatFragment.messageInput.setInputType(inputType);
                this.chatFragment.messageInput.setSelection(selectionEnd);
            }
        }
        // Posted rather than run directly, so the sync happens after this text-change callback has
        // finished.
        this.chatFragment.handler.post(new ChatTextSyncRunnable(this));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
