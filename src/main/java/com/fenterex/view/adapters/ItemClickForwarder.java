/*
 * Turns a plain view click into an item-click call on a ClickHandler, so a view inside a chat
 * bubble row can trigger the same handler as the row. The holder is captured at construction, and
 * its rootView is read at click time.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ItemClickForwarder implements View.OnClickListener {

	final MessageBubbleAdapter action;
	final ItemClickActions.ClickHandler listener;
	final MessageBubbleAdapter.ChatBubbleHolder info;
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	ItemClickForwarder(MessageBubbleAdapter parent, ItemClickActions.ClickHandler view, MessageBubbleAdapter.ChatBubbleHolder info) {
		this.action = parent;
		this.listener = view;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// Parent is passed as null, and position and id as 0, so the handler gets only the root
		// view to act on; reading rootView per click gives the holder's current root view.
		listener.onItemClick(null, info.rootView, 0, 0L);
	}
}
