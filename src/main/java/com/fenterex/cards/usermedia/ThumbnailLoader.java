/*
 * Loads media thumbnails in the background and shares each in-flight load among all callers asking
 * for an equal CacheKey. ResourceCache calls createFuture, which goes to getOrLoad. Under the
 * pending map's lock, getOrLoad either returns the Deferred already stored for the key, or creates
 * a ThumbnailTask, records its Deferred, submits the task to a bounded pool and attaches a
 * listener bound to the key. shutdown takes the same lock, marks the loader closed, fails queued
 * tasks and drops the executor. Requests made after that get an already-failed Deferred.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.cache.Pair2;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.fenterex.cache.BitmapHolder;
import com.fenterex.cache.ResourceCache;
import com.fenterex.cache.Pair2;
import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThumbnailLoader extends ResourceCache {

    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this or " +
                    "even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to learning " +
                    "material for almost any topic imaginable including Java, smali, " +
                    "Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillfox";

    private final static String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    /**
     * Maps a CacheKey to the Deferred of its load. The map also serves as the lock that guards
     * closed and executor.
     */
    Map pending;
    private ThreadPoolExecutor executor;
    private ContentResolver resolver;
    private final int scale;
    private boolean closed = false;

    public ThumbnailLoader(KeyValueStore store, ContentResolver resolver, Resources resources) {
        super(null, store);
        this.pending = new HashMap();
        // The pool has 5 core threads and at most 10, and extra threads expire after 50
        // microseconds idle. Because the queue holds 25 tasks, threads beyond the fifth start only
        // once the queue is full. Tasks rejected after that go to OldestDiscardRetryPolicy.
        this.executor = new ThreadPoolExecutor(5, 10, 50L, TimeUnit.MICROSECONDS,
                new LinkedBlockingQueue(25), new OldestDiscardRetryPolicy());
        this.resolver = resolver;

        // High-density screens use a smaller scale value
        if(resources.getDisplayMetrics().density >= 2f) {
            this.scale = 1;
        }
        else {
            this.scale = 3;
        }
    }


    @Override
    protected final Deferred createFuture(Object key) {
        return this.getOrLoad(((CacheKey) key));
    }

    @Override
    public final Object load(Object key, Pair2 streams) {
        // Returns the first stream element unchanged; if that element is not a BitmapHolder, the
        // cast throws ClassCastException.
        return (BitmapHolder) streams.getFirst();
    }

    @Override
    protected final void release(Object key) {

    }

    @Override
    protected final Set keys() {
        // Returns a new empty set on each call, so callers never receive any keys from this
        // loader.
        return new HashSet();
    }

    // Returns the running load for the key, or starts a new one unless shut down
    private Deferred getOrLoad(CacheKey key) {
        Deferred result = null;
        Map lock = this.pending;
        synchronized(lock) {
            if(this.closed) {
                // Once closed, no task is created; the caller gets a Deferred from
                // AsyncTasks.failed with a null argument.
                result = AsyncTasks.failed(null);
                return result;
            }
            else {
                // The check and the insert happen under one lock, so two callers with equal keys
                // cannot start two tasks.
                if(!this.pending.containsKey(key)) {
                    ThumbnailTask task = new ThumbnailTask(key, this.resolver, this.scale);
                    result = task.resultHandler;
                    this.pending.put(key, result);
                    this.executor.execute(task);
                    result.addListener(new ListenerUnregisterTask(this, key));
                    return result;
                }
                else {
                    result = (Deferred) this.pending.get(key);
                    return result;
                }
            }
        }
    }

    public final void shutdown() {
        Map lock = this.pending;
        synchronized(lock) {
            this.closed = true;
            // Queued tasks are dropped; their Deferreds are failed so no caller waits forever.
            for (Object task : this.executor.shutdownNow()) {
                ((ThumbnailTask) task).resultHandler.setFailure(null);
            }

            try {
                // Waits at most 10 ms for running tasks while still holding the lock. An interrupt
                // is restored on the current thread rather than lost.
                this.executor.awaitTermination(10, TimeUnit.MILLISECONDS);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            // getOrLoad tests closed under this same lock before calling execute, so it never
            // reaches the null executor.
            this.executor = null;
            return;
        }
    }
}
