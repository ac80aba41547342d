package com.fenterex.view.adapters;

import com.fenterex.async.AbstractCallback;

/**
 * Async callback that ignores the value it receives and posts an ActionRunner built from itself to
 * the chat view's handler. The follow-up work therefore runs later from that handler's queue
 * rather than inside onValue. The stored callback and chat view stay reachable through the object
 * handed to ActionRunner.
 */
final class DelayedPostAction extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    final ChatListView.Callback callback;
    final ChatListView chatView;

    DelayedPostAction(ChatListView chatView, ChatListView.Callback callback) {
        this.chatView = chatView;
        this.callback = callback;
    }

    @Override
    public final void onValue(Object value) {
        this.chatView.handler.post(new ActionRunner(this));
    }
}
