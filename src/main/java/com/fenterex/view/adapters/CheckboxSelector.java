/*
 * Defines the callback that a checkbox-style contact list asks for each row: whether checkboxes
 * appear at all, and if they do, whether the current row is checked.
 */
package com.fenterex.view.adapters;

import android.database.Cursor;

public abstract interface CheckboxSelector
{
	static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";

	static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";

	public abstract boolean isSelectable();

	/**
	 * Called with the cursor already on the row being bound; the adapter uses only the result, to
	 * choose the selected or unselected background.
	 */
	public abstract boolean isChecked(Cursor paramCursor);
}
