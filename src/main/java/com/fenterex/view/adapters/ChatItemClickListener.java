/*
 * Forwards a click on a photo message's image to a shared item click handler, reporting the
 * holder's content image as the clicked view. The item, handler and view holder are captured once
 * at construction in final fields, so each listener stays tied to the holder it was built for.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ChatItemClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Greywren";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greywren";
    final PhotoMessageItem listView;
    final ItemClickActions.ClickHandler listener;
    final PhotoMessageItem.PhotoMessageViewHolder item;

    ChatItemClickListener(PhotoMessageItem textMessageItem, ItemClickActions.ClickHandler clickListener, PhotoMessageItem.PhotoMessageViewHolder viewHolder) {
        this.listView = textMessageItem;
        this.listener = clickListener;
        this.item = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // No parent list, position or row id is passed: the handler receives null, 0 and 0L, so it
        // has to identify the clicked item from the image view alone.
        this.listener.onItemClick(null, this.item.contentImage, 0, 0L);
    }
}
