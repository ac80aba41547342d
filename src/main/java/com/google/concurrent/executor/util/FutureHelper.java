/*
 * Waits on a Future without letting thread interruption end the wait, for callers that must have
 * the result, while still telling code further up that an interrupt happened.
 */
package com.google.concurrent.executor.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureHelper
{

    // Waits for the result, retrying on interrupt and restoring the interrupt flag once done.
    public static <V> V getUninterruptibly(Future<V> paramFuture)
            throws ExecutionException
    {
        boolean interrupted = false;
        try
        {
            // Each InterruptedException clears the thread's interrupt flag, so the loop calls get
            // again; an ExecutionException or cancellation from get leaves the loop and
            // propagates.
            while (true)
            {
                try
                {
                    V result = paramFuture.get();
                    return result;
                }
                catch (InterruptedException e)
                {
                    interrupted = true;
                }
            }
        }
        finally {
            // Because this runs in finally, the interrupt is restored on both the return path and
            // the exception path.
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
}
