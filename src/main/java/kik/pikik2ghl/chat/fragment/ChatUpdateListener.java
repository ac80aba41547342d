/*
 * Refreshes the chat fragment when a conversation update arrives that concerns it. accept gets the
 * updated entry as its second argument. It calls refreshConversation on the owning fragment when
 * that entry's name matches the open conversation's name, or when no entry is given.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.EntryCache;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ChatUpdateListener extends ConversationsBaseRowHandler {
    final KikChatFragment chatFragment;

    ChatUpdateListener(KikChatFragment kikchatfragment) {
        super();
        chatFragment = kikchatfragment;
    }

    @Override
    public final void accept(Object obj, Object obj1) {
        // A null entry counts as an update of unknown scope, so it always forces a refresh.
        EntryCache conversationidentity = (EntryCache) obj1;
        // && binds tighter than ||, so the name checks only apply to a non-null entry; if the
        // fragment has no conversation or either name is null, nothing is refreshed.
        if (conversationidentity == null || chatFragment.conversation != null && chatFragment.conversation.getName() != null && conversationidentity.getName() != null && conversationidentity.getName().equals(chatFragment.conversation.getName())) {
            chatFragment.refreshConversation();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
