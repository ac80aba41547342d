/*
 * Reacts to a row event from a ConversationsBaseRowHandler by posting an empty message with code 3
 * to the fragment's refreshHandler. The work then happens later, when that handler processes the
 * message, rather than inside the callback.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ConversationsMessageListener extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

    final ConversationsBaseFragment fragment;

    ConversationsMessageListener(ConversationsBaseFragment conversationsBaseFragment) {
        super();
        this.fragment = conversationsBaseFragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both event arguments are ignored; each call posts its own empty message, so several
        // events in a row queue several messages.
        this.fragment.refreshHandler.sendEmptyMessage(3);
    }
}
