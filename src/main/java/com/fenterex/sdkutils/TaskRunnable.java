/*
 * Runnable that, when run, calls cancel on the listener held by a FragmentCallbackTask. It keeps
 * only the task reference, so it looks up the listener at run time.
 */
package com.fenterex.sdkutils;

// Referenced classes of package com.fenterex.sdkutils:
//            FragmentCallbackTask

final class TaskRunnable
    implements Runnable
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";

	final FragmentCallbackTask task;
	
    TaskRunnable(FragmentCallbackTask task_)
    {
    	task = task_;
    }

    @Override
    public final void run()
    {
        // Cancels through the task's listener rather than the task itself, so the listener the
        // task holds when this runs is the one cancelled.
        task.listener.cancel();
    }

}
