/*
 * Forwards contact events to an ImageCacheManager. accept casts each event to Contact and passes
 * it to the manager's fireContactChanged. The manager comes from the constructor and is the only
 * state.
 */
package com.fenterex.cache2;


import app.model.Contact;
import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Turns each Contact event into an eviction on the manager.
 */
final class StoreAccepter extends ConversationsBaseRowHandler
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox", Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	final ImageCacheManager manager;

	StoreAccepter(ImageCacheManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void accept(Object source, Object event)
	{
		// A non-Contact event throws ClassCastException, and source is never read.
		Contact key = (Contact)event;
		manager.fireContactChanged(key);
	}
}
