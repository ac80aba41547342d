/*
 * Refreshes a chat fragment each time the handler it extends delivers an event, ignoring both the
 * sender and the value.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ChatFragmentRefreshObserver extends ConversationsBaseRowHandler {

    /**
     * Fragment that is refreshed on every event; it is set once by the constructor.
     */
    final KikChatFragment chatFragment;

    ChatFragmentRefreshObserver(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void accept(Object sender, Object value) {
        // Runs on whichever thread calls accept, so refresh is called on that same thread.
        this.chatFragment.refresh();
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
