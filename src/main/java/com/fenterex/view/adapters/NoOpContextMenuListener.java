/*
 * Context menu listener that adds no items: attaching it to a view answers the menu request
 * without filling anything in. The adapter reference it keeps is never read.
 */
package com.fenterex.view.adapters;

import android.view.ContextMenu;
import android.view.View;

final class NoOpContextMenuListener
        implements View.OnCreateContextMenuListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
    /**
     * Kept from construction but not read by onCreateContextMenu.
     */
    final MessageBubbleAdapter owner;

    NoOpContextMenuListener(MessageBubbleAdapter messageBubbleAdapter) {
        owner = messageBubbleAdapter;
    }

    /**
     * Adds nothing to contextMenu and ignores both the view and the menu info, so the menu stays
     * empty.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    }
}
