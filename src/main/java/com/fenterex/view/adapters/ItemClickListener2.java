/*
 * Turns a plain view click on a full-bleed content row into the item-click callback, so tapping
 * the row acts like selecting a list item. Each instance serves one holder and one handler.
 * onClick passes the holder's root view with a null parent, position 0 and id 0L, so the handler
 * cannot use those arguments to tell items apart.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final FullBleedContentAdapter adapter;
    final ItemClickActions.ClickHandler listener;
    final FullBleedContentAdapter.ContentViewHolder holder;
    
    ItemClickListener2(final FullBleedContentAdapter adapter, final ItemClickActions.ClickHandler listener, final FullBleedContentAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.listener = listener;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        this.listener.onItemClick(null, this.holder.rootView, 0, 0L);
    }
}
