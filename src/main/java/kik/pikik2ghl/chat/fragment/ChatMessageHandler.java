/*
 * Reacts to a JID reported by an async source and, when it concerns the fragment's current target,
 * asks the fragment's handler to refresh. A direct match on the target's JID also cancels any
 * pending task. A match on one of an Entry target's items refreshes using the target's own JID.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.os.Message;

import com.fenterex.async.PairConsumer;

import java.util.Iterator;

final class ChatMessageHandler extends PairConsumer {
    final KikChatFragment fragment;

    ChatMessageHandler(KikChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object source, Object value) {
        // The first argument is ignored; a null JID or a missing target makes the call a no-op.
        String jid = (String) value;
        if (jid != null && this.fragment.target != null) {
            if ((this.fragment.firstSource != null) || (this.fragment.secondSource != null)) {
                // Sent whenever either source is set, before the match checks and whatever their
                // outcome.
                this.fragment.handler.sendEmptyMessage(6);
            }
            if (jid.equals(this.fragment.target.getJidString())) {
                Message message = this.fragment.handler.obtainMessage(3);
                message.obj = jid;
                if (this.fragment.pendingTask != null) {
                    this.fragment.pendingTask.cancel();
                }
                this.fragment.handler.sendMessage(message);
            } else if ((this.fragment.target instanceof Entry)) {
                Iterator iterator = ((Entry) this.fragment.target).getItems().iterator();
                while (iterator.hasNext()) {
                    if (jid.equals((String) iterator.next())) {
                        Message message = this.fragment.handler.obtainMessage(3);
                        // The target's JID is sent, not the matching item's, so message 3 always
                        // carries the chat's own JID; pendingTask is not cancelled on this path,
                        // and the scan stops at the first match.
                        message.obj = this.fragment.target.getJidString();
                        this.fragment.handler.sendMessage(message);
                        return;
                    }
                }
            }
        }
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lumenfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Lumenfox";
}
