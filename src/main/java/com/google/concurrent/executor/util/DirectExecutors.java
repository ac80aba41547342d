/*
 * Provides a ListeningExecutorService that runs each task on the calling thread, inside execute,
 * instead of passing it to another thread. One ReentrantLock guards both the shutdown flag and the
 * count of tasks in progress. execute raises the count under the lock, runs the task with the lock
 * released, then onTaskCompleted lowers the count and wakes awaitTermination waiters once the
 * service is shut down and idle. Shutdown only refuses new tasks; tasks already running finish
 * normally.
 */
package com.google.concurrent.executor.util;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DirectExecutors
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";

    /**
     * Each call builds a new, independent service; instances share no lock, count or flag.
     */
    public static ListeningExecutorService directExecutor()
    {
        return new DirectExecutorService();
    }
    private static final class DirectExecutorService extends AbstractListeningExecutorService
    {

        @Override
        public final void execute(Runnable paramRunnable)
        {
            // The shutdown check and the count increment happen under one lock hold, so a task
            // admitted here is already counted before isTerminated can report true.
            lock.lock();
            RejectedExecutionException rejectedexecutionexception;
            try
            {
                // isShutdown takes the same lock again, which a ReentrantLock allows for the
                // thread already holding it.
                if(isShutdown())
                {
                    rejectedexecutionexception = new RejectedExecutionException(TorraBex_Encrypted_Strings[1]);
                    throw rejectedexecutionexception;
                }
                activeTaskCount++;
            }
            finally
            {
                lock.unlock();
            }
            try
            {
                // The task runs on the caller's thread with the lock released, so other threads
                // can submit, shut down or wait meanwhile; an exception thrown by the task reaches
                // the caller.
                paramRunnable.run();
            }
            finally
            {
                // Running this in finally lowers the count even when the task throws, otherwise
                // awaitTermination could wait forever for a count that never reaches zero.
                onTaskCompleted();
            }
        }

        @Override
        public final boolean isShutdown()
        {
            lock.lock();
            boolean flag;
            try
            {
                flag = shutdownRequested;
            }
            finally
            {
                lock.unlock();
            }
            return flag;
        }

        @Override
        public final void shutdown()
        {
            lock.lock();
            try
            {
                shutdownRequested = true;
            }
            finally
            {
                lock.unlock();
            }
        }

        @Override
        public final List shutdownNow()
        {
            // Nothing can be queued, because every task runs inside execute, so the list of
            // unstarted tasks is always empty and running tasks are not interrupted.
            shutdown();
            return Collections.emptyList();
        }

        @Override
        public final boolean isTerminated()
        {
            lock.lock();
            boolean flag;
            try
            {
                // Terminated needs both conditions; for example, shutdown while one task runs
                // leaves the count at 1, so this stays false until that task completes.
                if(shutdownRequested && activeTaskCount == 0)
                    return true;
                flag = false;
            }
            finally
            {
                lock.unlock();
            }
            return flag;
        }

        @Override
        public final boolean awaitTermination(long paramLong, TimeUnit paramTimeUnit)
                throws InterruptedException
        {
            long l;
            label0:
            {
                // The timeout is converted once, and awaitNanos returns the time left, so an early
                // or spurious wakeup rechecks with the reduced budget instead of restarting the
                // full wait.
                l = paramTimeUnit.toNanos(paramLong);
                lock.lock();
                try
                {
                    do
                    {
                        if(isTerminated())
                            break label0;
                        // The terminated state is checked first, so a zero or negative timeout
                        // still reports true for an already terminated service and false
                        // otherwise, without waiting.
                        if(l <= 0L)
                            return false;
                        // awaitNanos releases the lock while waiting, which lets onTaskCompleted
                        // acquire it to lower the count and signal.
                        l = termination.awaitNanos(l);
                    } while(true);
                }
                finally
                {
                    lock.unlock();
                }
            }
            return true;
        }

        private void onTaskCompleted()
        {
            lock.lock();
            try
            {
                activeTaskCount--;
                // The signal is sent only when this completion leaves the service shut down and
                // idle; a task that finishes before shutdown wakes nobody.
                if(isTerminated())
                     termination.signalAll();
            }
            finally
            {
                lock.unlock();
            }
        }

        private final Lock lock = new ReentrantLock();
        /**
         * Created from lock in the constructor, so it must be used only while lock is held.
         */
        private final Condition termination;
        /**
         * Number of tasks currently inside execute; changed only while lock is held.
         */
        private int activeTaskCount;
        /**
         * Set by shutdown and never cleared.
         */
        private boolean shutdownRequested;
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";

		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";

        private DirectExecutorService()
        {
            termination = lock.newCondition();
            activeTaskCount = 0;
            shutdownRequested = false;
        }

    }




	/**
	 * Entry 0 is left as written, while the static initializer replaces each entry from index 1
	 * onward in place, so execute only ever reads entry 1 in its rewritten form.
	 */
	private static final String[] TorraBex_Encrypted_Strings = {
		"Only skids can't get plaintext. Credits to Quillfen.",
		"00140000240012600218000780018900015001050015300090001650001800126002160009500176000640010400209000780018900004001160020600085"
	};
	static {
		// Decodes every entry after the first from five-digit groups XORed with a rotating key.
		for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {

			String output = "";
            int j = 0;

			// Each pass consumes five digits, and the bound stops before a short trailing group;
			// for example, a 12-character entry yields two characters and ignores its last two
			// digits.
			while(j < TorraBex_Encrypted_Strings[i].length() - 4) {
                int input = Integer.parseInt(TorraBex_Encrypted_Strings[i].substring(j, j+5));
                char inputC = (char)input;
                int key;

                // The key cycles by group index, so groups 0 and 5 share a key; the default branch
                // is never reached, because the remainder is always 0 to 4.
                switch ((j/5) % 5) {
                    case 0:
                        key = 201;
                        break;
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 185;
                        break;
                    case 4:
                        key = 59;
                        break;
                    default:
                        key = 23;
                        break;
                }
                // The cast to char keeps the low 16 bits of the parsed group before the XOR is
                // applied.
                char outputC = (char)(inputC ^ key);
                output += Character.toString(outputC);
                j += 5;
            }
			// The entry is replaced only after all of its groups have been read.
			TorraBex_Encrypted_Strings[i] = output;
		}

	} // End of static initializer
}
