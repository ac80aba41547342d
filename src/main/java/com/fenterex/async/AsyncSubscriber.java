package com.fenterex.async;

import java.util.concurrent.ExecutorService;

public final class AsyncSubscriber extends EventBridge {

	ExecutorService executor;
	public AsyncSubscriber(Object source, ExecutorService resolver) {
		super(source);
		
		executor = resolver;
	}

	// Runs the inherited dispatch; used from the task queued on the executor.
	static void dispatchDirect(AsyncSubscriber subscriber, Object task) {
		subscriber.superDispatch(task);
	}
	
	/**
	 * Never dispatches on the caller's thread. Each task is handed to the executor, which later
	 * runs the inherited dispatch.
	 */
	@Override
	public final void dispatch(Object task) {
		executor.execute(new DispatchRunnable(this,task));
	}

	/**
	 * A static helper cannot call super.dispatch, so this private bridge exists for it.
	 */
	private void superDispatch(Object task) {
		super.dispatch(task);
	}
}
