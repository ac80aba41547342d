package com.fenterex.view.adapters;

import android.view.View;

/**
 * Click listener set on a bubble by AbstractBubbleItem.bindView that turns a tap on the bubble
 * into an item click on the whole row.
 */
final class BubbleItemClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    final AbstractBubbleItem bubbleItem;
    final ItemClickActions.ClickHandler clickHandler;
    final AbstractBubbleItem.BubbleHolder holder;

    BubbleItemClickListener(AbstractBubbleItem bubbleItem, ItemClickActions.ClickHandler clickHandler, AbstractBubbleItem.BubbleHolder bubbleHolder) {
        this.bubbleItem = bubbleItem;
        this.clickHandler = clickHandler;
        this.holder = bubbleHolder;
    }

    @Override
    public final void onClick(View view) {
        // Passes holder.rootView instead of the tapped view, so the handler sees the same view a
        // click on the row would give. Parent, position and id are fixed at null, 0 and 0.
        this.clickHandler.onItemClick(null, this.holder.rootView, 0, 0L);
    }
}
