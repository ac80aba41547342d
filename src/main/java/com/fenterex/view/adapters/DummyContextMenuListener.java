/*
 * Context-menu callback tied to one ChatMessageItem; when Android asks it to fill a menu for a
 * view, it adds nothing, so the menu stays empty.
 */
package com.fenterex.view.adapters;

import android.view.ContextMenu;
import android.view.View;

final class DummyContextMenuListener
    implements android.view.View.OnCreateContextMenuListener
{

    /**
     * Set once by the constructor and final, so each listener stays bound to the item that created
     * it.
     */
    final ChatMessageItem owner;

    DummyContextMenuListener(ChatMessageItem chatmessageitem)
    {
        owner = chatmessageitem;
    }

    /**
     * Adds no entries and ignores view and contextmenuinfo, so the menu Android passes in is left
     * exactly as it arrived.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
    {
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvid";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvid";
}
