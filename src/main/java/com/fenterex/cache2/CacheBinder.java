package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;

/**
 * Visitor that hands every row to the same ChatMessageItem rather than a new one per row.
 */
final class CacheBinder implements ColumnIndexCursor.Visitor {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";

	final SqlCacheStore source;
	final ChatMessageItem target;
	
	CacheBinder(SqlCacheStore source, ChatMessageItem target) {
		this.source = source;
		this.target = target;
	}
	
	@Override
	public final void onRow(Object context) {
		final PageCursor cursor = (PageCursor)context;
		cursor.bindTable(this.target);
	}
}
