/*
 * Declares how an adapter supplies its own view for the tab at a given position;
 * MediaTrayTabAdapter implements it by inflating one icon view per tab.
 */
package com.fenterex.view.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract interface TabViewProvider
{

    static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";

    static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";

    /**
     * Implementations may inflate against parent without attaching to it, as MediaTrayTabAdapter
     * does.
     */
    public abstract View getTabView(int paramInt, ViewGroup parent);
}
