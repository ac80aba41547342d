/*
 * Adapts a View click into a call on an ItemClickActions.ClickHandler. It reports the message's
 * root view from its ViewHolder rather than the view that was clicked.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";

    final ChatMessageItem parent;
    final ItemClickActions.ClickHandler listener;
    final ChatMessageItem.ViewHolder holder;

    ItemClickListener(ChatMessageItem paramChatMessageItem, ItemClickActions.ClickHandler paramClickHandler, ChatMessageItem.ViewHolder paramViewHolder)
    {
        this.parent = paramChatMessageItem;
        this.listener = paramClickHandler;
        this.holder = paramViewHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
        // No parent view is passed and position and id are both fixed at 0, so the handler has
        // only the root view to tell which message was clicked.
        this.listener.onItemClick(null, this.holder.rootView, 0, 0);
    }
}
