/*
 * A context-menu listener that keeps a reference to the item it was created for but adds no
 * entries when Android asks it to build the menu, so a long press on the attached view shows an
 * empty menu.
 */
package com.fenterex.view.adapters;

import android.view.ContextMenu;
import android.view.View;

final class EmptyContextMenuListener2 implements View.OnCreateContextMenuListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";

    /**
     * Item passed in at construction; it is stored but never read by the menu callback.
     */
    final AbstractBubbleItem credits;

    EmptyContextMenuListener2(AbstractBubbleItem t) {
        credits = t;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo) {
        // No context menu entries for this item.
    }

}
