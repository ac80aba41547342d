package com.fenterex.cache2;

import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.async.ConversationsBaseRowHandler;

final class PageLoader extends ConversationsBaseRowHandler {
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";

	final StorageManager owner;
	
	PageLoader(StorageManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void accept(Object context, Object args) {
		final ProcessedImageRequest info = (ProcessedImageRequest)args;
		StorageManager.access$1800(owner, info);
	}
}
