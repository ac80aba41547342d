/*
 * Supplies a context-menu listener whose callback adds nothing, so a long press on a view it is
 * attached to gets no menu entries from this code.
 */
package com.fenterex.view.adapters;

import android.view.ContextMenu;
import android.view.View;

final class EmptyContextMenuListener3 implements View.OnCreateContextMenuListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Adapter passed in at construction; onCreateContextMenu does not read it.
     */
    final FullBleedContentAdapter activity;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    EmptyContextMenuListener3(final FullBleedContentAdapter adapter) {
        super();
        this.activity = adapter;
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        // Returning at once leaves the menu exactly as it was passed in.
        return;
    }
}
