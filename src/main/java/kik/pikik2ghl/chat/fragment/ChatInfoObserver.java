package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

final class ChatInfoObserver extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final BlockClickListener host;

    @Override
    public final void onValue(Object arg)
    {
        host.fragment.fragment.chatInfoFragment.handler.sendEmptyMessage(2);
        host.fragment.fragment.chatInfoFragment.refreshView();
    }

    @Override
    public final void onError(Throwable paramThrowable)
    {
        host.fragment.fragment.chatInfoFragment.handler.sendEmptyMessage(2);
        // The error is handed on through the same handler queue, so it is handled after message 2
        // already queued above.
        host.fragment.fragment.chatInfoFragment.handler.post(new NetworkErrorRunnable(this, paramThrowable));
    }

    ChatInfoObserver(BlockClickListener blockclicklistener)
    {
        host = blockclicklistener;
    }
}
