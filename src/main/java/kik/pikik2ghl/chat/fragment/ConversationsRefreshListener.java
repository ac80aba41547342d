/*
 * Two-argument consumer that asks the chat fragment's handler to process message 6 when the
 * fragment still has a content view or a secondary view; both arguments are ignored.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class ConversationsRefreshListener extends PairConsumer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikChatFragment chatFragment;

    ConversationsRefreshListener(KikChatFragment fragment)
    {
        super();
        this.chatFragment = fragment;
    }

    @Override
    public final void accept(Object objA, Object objB)
    {
        // When both views are null the signal is dropped, so no message is queued for a fragment
        // without a view.
        if(this.chatFragment.contentView != null || this.chatFragment.secondaryView != null)
        {
            // sendEmptyMessage only queues the code 6; the work runs later on the handler's
            // thread, not inside accept.
            this.chatFragment.handler.sendEmptyMessage(6);
        }
    }
}
