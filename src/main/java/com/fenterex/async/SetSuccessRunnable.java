package com.fenterex.async;

/**
 * Carries one value so that setSuccess runs on whatever thread executes this runnable.
 */
final class SetSuccessRunnable implements Runnable {
	final ExecutorCallbackHandler owner;
	final Object value;
	SetSuccessRunnable(ExecutorCallbackHandler owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public final void run() {
		owner.dispatcher.setSuccess(value);
	}
}
