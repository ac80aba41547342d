/*
 * Coalesces bursts of key/payload pairs so that only the most recent pair reaches the downstream
 * handler. Each accept call overwrites the stored pair under a shared lock and, if no flush is
 * pending, schedules a FlushTask on the scheduler after the delay. When that task runs, it calls
 * flush, which takes and clears the pair under the lock and delivers it outside the lock. For
 * example, accept(a,1) at 0 ms and accept(b,2) at 50 ms produce a single downstream.accept(b,2) at
 * about 200 ms.
 */
package com.fenterex.async;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Used to internally buffer PairConsumer events for a period of time before flushing them to a downstream PairConsumer.
 * Flushes don't have to be initiated manually, the DebouncedDispatcher will flush itself after the delay period.
 */
public final class DebouncedDispatcher<T, P> extends ConversationsBaseRowHandler<T, P> {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";
    private final ConversationsBaseRowHandler downstream;
    private final Object lock = new Object();
    private Object key;
    private Object payload;
    /**
     * Non-null only while a flush is scheduled and has not yet taken the pair; this keeps to one
     * scheduled flush per burst.
     */
    private ScheduledFuture pendingFlush = null;
    private ScheduledExecutorService scheduler;
    private final long delayMillis;
    private Runnable flushTask = new FlushTask(this);

    DebouncedDispatcher(ScheduledExecutorService scheduler, ConversationsBaseRowHandler<T, P> pairConsumer) {
        this.downstream = pairConsumer;
        this.delayMillis = 200L;
        this.scheduler = scheduler;
    }

    @Override
    public void accept(T key, P payload) {
        Object lock = this.lock;
        synchronized (lock) {
            this.key = key;
            this.payload = payload;
            // Later calls in the same window only replace the pair, so the delay runs from the
            // first accept of a burst, not the last.
            if (this.pendingFlush == null) {
                ScheduledExecutorService localScheduledExecutorService = this.scheduler;
                Runnable localRunnable = this.flushTask;
                long l = this.delayMillis;
                TimeUnit localTimeUnit = TimeUnit.MILLISECONDS;
                ScheduledFuture localScheduledFuture = localScheduledExecutorService.schedule(localRunnable, l, localTimeUnit);
                this.pendingFlush = localScheduledFuture;
            }
        }
    }

    /**
     * Flushes any pending event data to the downstream delegate if available.
     */
    public void flush() {
        Object newPayload;

        Object newKey;

        ScheduledFuture localScheduledFuture = null;
        synchronized (this.lock) {
            if (this.pendingFlush != null) {
                localScheduledFuture = this.pendingFlush;
                // cancel(false) does not interrupt a flush that is already running, which matters
                // when flush is itself called from FlushTask; a manual flush drops the pending
                // timer.
                localScheduledFuture.cancel(false);
                this.pendingFlush = null;
            }
            newKey = key;
            newPayload = payload;

            this.payload = null;
            this.key = null;
        }

        // A pair stored with a null key is discarded rather than delivered, and a flush with
        // nothing pending delivers nothing; the call runs outside the lock so a new accept can
        // start the next window meanwhile.
        if (newKey != null) {
            downstream.accept(newKey, newPayload);
        }
    }
}
