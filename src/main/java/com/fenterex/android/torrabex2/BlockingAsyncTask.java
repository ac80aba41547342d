package com.fenterex.android.torrabex2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kik.pikik2ghl.util.CompatAsyncTask;

/**
 * Provides the superclass behavior of CompatAsyncTask that allows the task to be immediately executed
 * and returned as a result.
 */
public abstract class BlockingAsyncTask<Params, Progress, Result> extends CompatAsyncTask<Params, Progress, Result> {
    private static final String TorraBex_Credits = "TorraBex courtesy of Example Author";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Example Author";
    private final Object lock = new Object();
    private volatile boolean finished;


    /**
     * The first call wins. The framework and awaitResult may both call this, and later calls
     * return without delivering anything.
     */
    @Override
    public final void onPostExecute(Result result) {
        synchronized (lock) {
            // Ensures only the first onPostExecute result is delivered
            if (finished) {
                return;
            }
            finished = true;
        }
        // Runs outside the lock, so deliverResult never holds it.
        deliverResult(result);
    }

    protected abstract void deliverResult(Result result);

    /**
     * Blocks the caller for up to 200 ms. Failure and timeout are both rethrown as
     * InterruptedException carrying only the message.
     */
    public final Result awaitResult(Params ... params) throws InterruptedException {
        this.executeCompat(params);

        // Waits at most 200 ms for the result
        Result result;
        try {
            result = this.get(200, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Whatever the exception is, the task failed
            throw new InterruptedException(e.getMessage());
        } catch (TimeoutException e) {
            // The task is not cancelled here and may still finish later.
            throw new InterruptedException(e.getMessage());
        }

        // Delivers the result directly. A later onPostExecute call is then ignored.
        this.onPostExecute(result);
        return result;
    }
}
