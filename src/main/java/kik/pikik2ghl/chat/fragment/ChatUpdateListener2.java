/*
 * Stops the chat fragment's refreshing indicator when a contact result arrives that concerns the
 * fragment's current target, and also when that result is null. If the target is an Entry, the
 * contact's JID string is matched against the entry's items. Otherwise the contact is compared to
 * the target with equals.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import com.fenterex.async.ConversationsBaseRowHandler;

import kik.app.model.Entry;

final class ChatUpdateListener2 extends ConversationsBaseRowHandler {
    final KikChatFragment chatFragment;

    @Override
    public final void accept(final Object o, final Object value) {
        final Contact cacheKey = (Contact)value;
        // A null value ends refreshing unconditionally; a non-null value ends it only on a match,
        // so updates for other contacts leave it running.
        if (cacheKey == null) {
            this.chatFragment.setRefreshing(false);
        }
        else if (this.chatFragment.target instanceof Entry) {
            final Entry entry = (Entry)this.chatFragment.target;
            // Returns at the first item equal to the JID; with items [a, b] and JID b it stops on
            // the second pass, and with no match refreshing stays on.
            for (final String s : entry.getItems()) {
                if (!cacheKey.getJidString().equals(s)) {
                    continue;
                }
                this.chatFragment.setRefreshing(false);
                return;
            }
        }
        else if (cacheKey.equals(this.chatFragment.target)) {
            this.chatFragment.setRefreshing(false);
        }
    }

    ChatUpdateListener2(final KikChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillsmith";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillsmith";
}
