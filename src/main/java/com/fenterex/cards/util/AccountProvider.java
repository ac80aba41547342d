/*
 * Wraps a TaskChangeNotifier built around this provider and exposes that notifier's EventBus3
 * through getAccount. The nested State only records a done flag that markDone sets.
 */
package com.fenterex.cards.util;

import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.async.EventBus3;

public final class AccountProvider
{
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	
	private TaskChangeNotifier holder;
	
	public AccountProvider()
	{
        // The notifier is created once per provider and is given a reference back to it, so every
        // getAccount call on one instance reaches the same notifier.
        holder = new TaskChangeNotifier(this);
	}
	
	public final EventBus3 getAccount()
	{
		return holder.getBus();
	}
	
	public static final class State
	{
		
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
		
	    /**
	     * This is one-way: nothing here clears done, so once marked a State stays done.
	     */
	    public final void markDone() {
	    	done = true;
	    }
		
		private boolean done;
	}
}
