package com.fenterex.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory {
	private static final Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Every dispatcher from create shares this single-thread scheduler, so their scheduled work
	 * runs one task at a time.
	 */
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	
	public static DebouncedDispatcher create(ConversationsBaseRowHandler callback) {
		return new DebouncedDispatcher(scheduler, callback);
	}
}
