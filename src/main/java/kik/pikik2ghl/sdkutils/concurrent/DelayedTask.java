/*
 * Debounces an abstract computation that produces a Deferred. Each schedule() call cancels the
 * pending run and any handle a subclass has set, then queues an ExecutorRunnable for this task
 * with a fresh Deferred on a private one-thread scheduler. Subclasses supply compute(), which
 * call() forwards to, and they share the handle and cancelled fields. The constructor stores the
 * views, container, value and image loader, and picks two selector resource ids.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import android.view.View;
import android.widget.LinearLayout;

import com.fenterex.async.Deferred;
import com.fenterex.cache.ImageLoader;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kik.pikik2ghl.R;

public abstract class DelayedTask implements Callable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinsel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinsel";

    protected Deferred handle;
    protected boolean cancelled;
    private ScheduledExecutorService executor;
    protected Object value;
    private int selectedSelectorId,
        unselectedSelectorId;
    private View headerView,
        footerView,
        toolbarView,
        emptyView,
        iconView;
    private ScheduledFuture scheduledFuture;
    private LinearLayout container;
    private final ImageLoader cache;
    private LinkedHashSet items;
    private boolean initialized,
        enabled;

    public DelayedTask(Object value, View headerView, View footerView, View toolbarView, View iconView,
                       View emptyView, LinearLayout container, ImageLoader cache)
    {
        this.value = value;
        this.headerView = headerView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        this.iconView = iconView;
        this.emptyView = emptyView;
        this.container = container;
        this.cancelled = false;
        initialized = true;
        unselectedSelectorId = R.xml.contact_checkbox_unselected_selector;
        selectedSelectorId = R.xml.contact_checkbox_selected_selector;
        this.cache = cache;
        // A single core thread runs the scheduled work one run at a time. The keep-alive is set
        // before allowCoreThreadTimeOut(true) because that call rejects a zero keep-alive time.
        // After 500 ms idle the thread ends, so an idle task holds no thread, and the executor
        // starts a new one on the next schedule.
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.setKeepAliveTime(500L, TimeUnit.MILLISECONDS);
        scheduler.allowCoreThreadTimeOut(true);
        this.executor = scheduler;
    }

    public abstract Deferred compute();

    public final void cancelTask() {
        if (scheduledFuture != null) {
            // Passing true interrupts a run that has already started, not only one still waiting
            // out its delay.
            scheduledFuture.cancel(true);
        }

        if (handle != null) {
            // The flag is raised only when a handle exists, so with no handle, cancelled keeps its
            // old value.
            cancelled = true;
            handle.cancel();
        }
    }

    @Override
    public Object call() {
        // The Deferred from compute() is returned as is, so whatever runs this Callable receives
        // the subclass's own Deferred.
        return this.compute();
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final void setItems(final LinkedHashSet items) {
        this.items = items;
    }

    // Cancels any pending run and schedules a new one after a 500 ms delay.
    public final Deferred schedule() {
        Deferred task = new Deferred();
        // Cancelling first is what debounces. With calls at 0 ms and 300 ms, the first run is
        // dropped and only the second fires, at 800 ms.
        cancelTask();
        scheduledFuture = executor.schedule(new ExecutorRunnable(this, task), 500L, TimeUnit.MILLISECONDS);
        return task;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
