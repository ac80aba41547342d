/*
 * A Runnable that carries an error onto an executor thread and, when it runs, fails the owning
 * handler's Deferred with that error. ExecutorCallbackHandler creates one for each onError call.
 */
package com.fenterex.async;

final class ErrorTask implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	final ExecutorCallbackHandler owner;
    final Throwable error;

    ErrorTask(ExecutorCallbackHandler owner, Throwable error)
    {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run()
    {
        // The Deferred is read from the owner when the task runs, not when it is built; because
        // that field is final, the target is the same either way.
        owner.dispatcher.setFailure(error);
    }
}
