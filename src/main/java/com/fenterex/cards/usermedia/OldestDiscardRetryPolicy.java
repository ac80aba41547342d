/*
 * Thread-pool rejection handler. When a task is rejected and the pool is still running, it removes
 * the oldest queued ThumbnailTask, fails that task's result handler, and resubmits the rejected
 * task.
 */
package com.fenterex.cards.usermedia;

import java.util.concurrent.ThreadPoolExecutor;

final class OldestDiscardRetryPolicy extends ThreadPoolExecutor.DiscardOldestPolicy
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

	@Override
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor e)
	{
		// After shutdown, the rejected task is dropped without failing anything.
		if(e.isShutdown())
			return;
		
		// poll removes the head of the queue, which is the oldest waiting task. The cast requires
		// every queued item to be a ThumbnailTask.
		ThumbnailTask task =  (ThumbnailTask)e.getQueue().poll();
		task.resultHandler.setFailure(null);
		// If the queue is full again by this point, execute rejects once more and this handler
		// runs again.
		e.execute(r);
	}

	OldestDiscardRetryPolicy() 
	{		
	}
	
}
