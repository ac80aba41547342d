/*
 * Clears the chat fragment's busy state when the row handler calls back. Both callback values are
 * ignored, so every call to accept ends the busy state, whatever it carries.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ChatFragmentTask extends ConversationsBaseRowHandler {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final KikChatFragment fragment;

    ChatFragmentTask(final KikChatFragment kikChatFragment) {
        this.fragment = kikChatFragment;
    }

    @Override
	public final void accept(Object o1, Object o2) {
        // Runs unconditionally, even when both arguments are null.
        this.fragment.setBusy(false);
	}
}
