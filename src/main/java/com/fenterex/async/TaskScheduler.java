/*
 * Bundles a single-thread scheduled executor, a hooks object and a list of pending items, all set
 * up in the constructor. Hooks declares no methods and only constants, so any class can supply it
 * just by declaring that it implements it.
 */
package com.fenterex.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskScheduler
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
    private ScheduledExecutorService scheduler;
    private Hooks hooks;
    private List pending;

	public TaskScheduler(TaskScheduler.Hooks hooks)
	{
		// Each TaskScheduler creates its own executor, so separate instances do not share a worker
		// thread, while all users of FeatureFlags.DEFAULT share one.
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.hooks = hooks;
		// A raw, untyped list that starts empty.
		this.pending = new ArrayList();
	}

	/**
	 * Has no methods, so an implementation such as DefaultFlags only needs to declare it; its two
	 * fields are implicitly public static final constants.
	 */
	public static interface Hooks {
		String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
		String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	}
}
