/*
 * Loads a conversation's history off the main thread, then refreshes the chat fragment afterwards.
 * The fragment supplies the conversation manager, the conversation and a shared pendingLoads
 * counter, which each finished task lowers by one.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.CompatAsyncTask;

final class ChatLoadTask extends CompatAsyncTask {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final KikChatFragment chatFragment;

    ChatLoadTask(KikChatFragment fragment) {
        super();
        chatFragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Runs on the background thread. The fragment's own fields are read at run time, so
        // whatever conversation is set when the task starts is the one loaded.
        chatFragment.conversationManager.loadHistory(chatFragment.conversation);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The decrement happens before the check. For example, 2 pending becomes 1 and the chat is
        // refreshed, while 1 pending becomes 0 and no refresh happens.
        if(--chatFragment.pendingLoads > 0)
            chatFragment.refreshChat();
    }
}
