/*
 * Click listener that forwards every click on a view to an ItemClickActions handler as an item
 * click with no parent, position 0 and id 0. The clicked view itself is passed on, and the stored
 * owner adapter is not consulted when forwarding.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    final ChooserItemAdapterBase owner;
    final ItemClickActions.ClickHandler handler;

    ActionClickListener(ChooserItemAdapterBase owner, ItemClickActions.ClickHandler clickHandler) {
        this.owner = owner;
        this.handler = clickHandler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.onItemClick(null, view, 0, 0L);
    }
}
