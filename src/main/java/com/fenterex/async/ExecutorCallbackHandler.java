/*
 * Moves each callback event onto an ExecutorService. Completion, a value and an error are each
 * wrapped in a small Runnable that holds this handler, so the shared Deferred is settled on an
 * executor thread instead of the caller's thread. The order of events follows the order in which
 * the executor runs submitted tasks.
 */
package com.fenterex.async;

import java.util.concurrent.ExecutorService;

final class ExecutorCallbackHandler extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	final ExecutorService executor;
    final Deferred dispatcher;
    
    ExecutorCallbackHandler(ExecutorService executor, Deferred dispatcher)
    {
        this.executor = executor;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onComplete()
    {
        // DelegatingRunnable receives only this handler, so it reaches the executor and the
        // Deferred through these fields.
        executor.submit(new DelegatingRunnable(this));
    }

    @Override
    public final void onValue(Object value)
    {
        // The value is captured in the task when it is submitted; the Future from submit is
        // discarded, so an exception inside the task is not seen here.
        executor.submit(new SetSuccessRunnable(this, value));
    }

    @Override
    public final void onError(Throwable error)
    {
        executor.submit(new ErrorTask(this, error));
    }

}
